package util;

import java.io.File;

/**
 * Resolves the path a note stores (its rich-text file) to a File.
 */
public final class FileHelper {
    private FileHelper() {
    }

    public static File getFile(String path) {
        return new File(path);
    }
}
