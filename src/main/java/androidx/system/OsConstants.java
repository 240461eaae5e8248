package androidx.system;

/**
 * Looks up the platform's OS constants by their source name; OsConstantsCompat picks the
 * implementation for the running platform level.
 */
public interface OsConstants {

    /** The value of the constant named exactly name, or -1 for a name the implementation lacks. */
    int getConstantValue(String name);

    /** The platform's name for errno 0. */
    String getErrnoName();
}
