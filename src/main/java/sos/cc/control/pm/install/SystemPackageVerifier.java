package sos.cc.control.pm.install;

/**
 * Android's own check of apps before they are installed (the package verifier).
 */
public interface SystemPackageVerifier {

    /** Turns the verification on or off; false when the setting cannot be written. */
    boolean setEnabled(boolean enabled);
}
