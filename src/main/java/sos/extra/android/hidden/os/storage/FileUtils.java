/*
 * Checks whether one canonical path equals another or sits below it.
 */
package sos.extra.android.hidden.os.storage;

abstract class FileUtils {
    public static boolean isChildPath(String parentCanonicalPath, String secondCanonicalPath) {
        if (parentCanonicalPath.equals(secondCanonicalPath)) {
            return true;
        }
        // Appending the slash keeps "/data/ab" from counting as inside "/data/a", while
        // "/data/a/b" still matches the prefix "/data/a/".
        String parentPath = !parentCanonicalPath.endsWith("/") ? parentCanonicalPath.concat("/") : parentCanonicalPath;
        return secondCanonicalPath.startsWith(parentPath);
    }
}
