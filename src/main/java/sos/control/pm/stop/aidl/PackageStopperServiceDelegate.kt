package sos.control.pm.stop.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.control.pm.stop.BaseAndroidPackageStopper
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.permission.manager.PermissionChecker

/** Serves the package stopper of the graph over [IPackageStopper]. */
internal class PackageStopperServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    val packageStopperProvider: Provider<BaseAndroidPackageStopper>,
) {

    val binder: IPackageStopper = object : IPackageStopper.Stub() {

        override fun getInterfaceVersion(): Int = 1

        override fun canStopPackage(): Boolean = runBlocking {
            packageStopperProvider.get().canStopPackage()
        }

        override fun stopPackage(packageName: String): Boolean = runBlocking {
            packageStopperProvider.get().stopPackage(packageName)
        }
    }
}
