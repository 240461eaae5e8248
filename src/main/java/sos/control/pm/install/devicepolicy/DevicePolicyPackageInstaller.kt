/*
 * Installs packages as a device owner by passing every request to a
 * BlockingAndroidPackageInstallerAdapter built from the API 21 installer and the context.
 * Installing is reported as possible only from Android M up, and only when the first value of the
 * device owner state flow is true.
 */
package sos.control.pm.install.devicepolicy

import android.content.Context
import android.os.Build
import dev.zacsweers.metro.Inject
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import java.io.File
import kotlinx.coroutines.flow.first
import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.AndroidPackageInstallerApi21
import sos.control.pm.install.android.BlockingAndroidPackageInstallerAdapter
import unnamed.JavaxFunction0Provider

@Inject
public class DevicePolicyPackageInstaller(
    api: AndroidPackageInstallerApi21,
    context: Context,
    private val deviceOwnerManagerProvider: JavaxFunction0Provider<DeviceOwnerManager>,
) : AndroidPackageInstaller {
    /**
     * One adapter is built per instance and serves both install overloads. The device owner
     * manager is fetched from the provider at each check, not at construction.
     */
    private val adapter = BlockingAndroidPackageInstallerAdapter(api, context)

    override suspend fun installPackage(file: File): Status = adapter.installPackage(file, Options.DEFAULT)

    // Only a device owner may install packages silently.
    override suspend fun canInstallPackage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        deviceOwnerManagerProvider.get().observeDeviceOwnerState().first() as Boolean

    override suspend fun installPackage(file: File, options: Options): Status = adapter.installPackage(file, options)

}
