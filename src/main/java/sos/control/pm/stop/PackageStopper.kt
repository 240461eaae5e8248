package sos.control.pm.stop

/** Force-stops other apps' packages, where the device lets this app do it. */
interface PackageStopper {

    suspend fun canStopPackage(): Boolean

    /** Force-stops the package; false when no such package is installed. */
    suspend fun stopPackage(packageName: String): Boolean
}
