package sos.control.pm.start;

/**
 * Starts an installed package, after its install or as the device's auto-start app.
 */
public interface PackageStarter {

    /**
     * Returns whether an activity of the package was started.
     */
    boolean startPackage(String packageName, Mode mode);
}
