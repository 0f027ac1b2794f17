/*
 * Maps each path to a file under the root folder. Metadata, download and upload each check or copy
 * that file at call time and wrap the outcome in an already finished Task, whereas Firebase
 * Storage runs transfers in the background.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for a Firebase Storage object path: a file under the FirebaseStorage stand-in's
 * folder. Each transfer runs when it is asked for; its listeners are called on the main thread.
 */
public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<StorageMetadata> getMetadata() {
        if (new File(root, path).isFile()) {
            return Tasks.forResult(new StorageMetadata());
        }
        return Tasks.forException(notFound());
    }

    public FileDownloadTask getFile(File destinationFile) {
        if (!new File(root, path).isFile()) {
            return new FileDownloadTask(Tasks.forException(notFound()));
        }
        try {
            copy(new File(root, path), destinationFile);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    /**
     * Only a plain file path is read from the Uri here, whereas Firebase Storage also uploads
     * content Uris through the content resolver.
     */
    public UploadTask putFile(Uri uri) {
        try {
            copy(new File(uri.getPath()), new File(root, path));
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path);
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
