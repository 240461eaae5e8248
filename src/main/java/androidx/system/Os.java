package androidx.system;

/** Calls into the platform's OS layer. */
public interface Os {

    /** The platform's text for error number 0. */
    String getErrorString();
}
