package app.info;

import core.Version;

public final class VersionReader {
    /**
     * Returns the version string, or {@code null} if the version class is not available.
     *
     * @return version string
     */
    public static String getVersion() {
        try {
            // NoClassDefFoundError here means Version is absent at runtime, so callers must handle
            // null.
            return Version.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
