/*
 * Merges permission handlers into one PackagePermissions by passing an ordered provider list to
 * fromDelegates. The merged result is then wrapped so that grant attempts are reported.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Provider
import sos.control.pm.permissions.PackagePermissions
import sos.control.pm.permissions.fromDelegates
import sos.control.pm.permissions.withReporting
import sos.extra.android.permission.attempt.PermissionGrantAttempts

abstract class PackageModule_Companion_PackagePermissionsFactory : Provider<PackagePermissions> {

    companion object {

        @JvmStatic
        fun provide(
            android: Provider<out PackagePermissions>,
            deviceOwner: javax.inject.Provider<out PackagePermissions>,
            dm: javax.inject.Provider<out PackagePermissions>,
            runner: javax.inject.Provider<out PackagePermissions>,
            attempts: PermissionGrantAttempts,
            others: List<javax.inject.Provider<out PackagePermissions>>
        ): PackagePermissions {
            val permissions = buildList<javax.inject.Provider<out PackagePermissions>> {
                // The order is android, deviceOwner (API 23+ only), dm, runner, then the extras.
                // Unlike the installer list, the extras come last here.
                add(android)
                if (Build.VERSION.SDK_INT >= 23) {
                    add(deviceOwner)
                }
                add(dm)
                add(runner)
                addAll(others)
            }
            // Generics are erased at runtime, so this cast changes nothing when the code runs. It
            // only drops the out-projection that fromDelegates' parameter type does not accept.
            @Suppress("UNCHECKED_CAST")
            return fromDelegates(permissions as List<javax.inject.Provider<PackagePermissions>>).withReporting(attempts)
        }
    }
}
