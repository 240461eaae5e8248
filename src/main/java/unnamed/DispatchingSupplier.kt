/*
 * Runs one of many unrelated computations, chosen by the integer id given at construction, on the
 * single argument arg, which each branch casts to the type it expects. Several branches build
 * ViewModel factories whose creation step is a DispatchingFunction with its own id. Others query
 * package or permission state, read sensors or assets, or build flows. Nothing is cached: each
 * invoke recomputes from arg. A wrong arg type for the id throws ClassCastException, and any id
 * outside 0 to 28 falls through to the demo-mode factory.
 */
package unnamed

import android.app.ResourcesManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.net.wifi.WifiManager
import android.os.Build

import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import io.torronix.cc.admin.deviceowner.android.SonyDeviceSupervisor
import io.torronix.dm.installer.AvailableAppEnumeratorImpl
import io.torronix.dm.installer.app.available.AppInfo
import io.torronix.dm.installer.version.Version
import io.torronix.webkit.assets.ResourcesManagerR

import java.time.LocalDate

import javax.inject.Provider

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

import okio.Buffer

import sos.adb.protocol.AdbMessage
import sos.agenda.cc.adb.AdbTrampolineActivity
import sos.agenda.cc.adb.AdbTrampolineViewModel
import sos.agenda.cc.zenmode.AllowDoNotDisturbAgenda
import sos.agenda.cc.zenmode.ZenModeApi19
import sos.agenda.cc.zenmode.ZenModeApi24
import sos.agenda.cc.zenmode.ZenModeApi27
import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.admin.AdminExtrasLoaderViewModel
import sos.cc.app.AndroidComponentManager
import sos.cc.demo.ui.EnableDemoModeActivity
import sos.cc.demo.ui.EnableDemoModeViewModel
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.dev.DeveloperOptionsViewModel
import sos.cc.dm.DmPlatformInstallerActivity
import sos.cc.dm.DmPlatformInstallerViewModel
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.legal.eula.Eula
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.dangerous.ItemAdapter
import sos.control.ethernet.ipconfig.android.AndroidEthernetIpConfiguration
import sos.control.pm.permissions.android.AndroidPackagePermissions
import sos.control.screenshot.sony.bravia.BraviaWebApiScreenshooter
import sos.control.sleep.devicepolicy.DevicePolicySleep
import sos.environment.EnvironmentReader
import sos.extra.android.permission.PermissionX
import sos.extra.launcher.applist.activity.AppEntryPointListActivity
import sos.extra.launcher.applist.activity.AppEntryPointListViewModel
import sos.extra.settings.gsf.DmGooglePartnerSettingsWriter
import sos.extra.settings.gsf.Namespaces
import sos.extra.update.local.DefaultLocalUpdateManager
import sos.id.serial.SerialNumbers
import sos.id.wlanmac.WlanMacs
import sos.identity.android.CompatibilityUtils
import sos.identity.android.CompatibleSerialNumbers
import sos.identity.android.CompatibleSerialNumbersImpl
import sos.info.packages.android.AndroidPackageList
import sos.info.temperature.android.AndroidTemperatureSensor
import sos.net.BaseAndroidNetworkChecker
import sos.policy.packages.android.AndroidPackagesEnforcer

import timber.log.Timber

/**
 * Both values are fixed at construction, so repeated calls on one instance always run the same
 * branch. The results can still differ between calls because most branches read live device or
 * package state.
 */
class DispatchingSupplier(
        val id: Int,
        val arg: Any?,
) : () -> Any? {

    /**
     * Unchecked casts cover the DispatchingFunction initializers, where only the function shape is
     * checked at the cast and a wrong return type would fail later. Deprecation covers
     * GET_SIGNATURES.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(): Any? = when (id) {
        // Returns Unit so that this branch, which only installs a hook, still yields a value.
        0 -> {
            ResourcesManagerR.install(arg as ResourcesManager)
            Unit
        }
        1 -> {
            val message = arg as AdbMessage
            // The message is written into an in-memory okio Buffer; readByteString then drains it
            // into an immutable ByteString and leaves the buffer empty.
            val buffer = Buffer()
            message.writeTo(buffer)
            buffer.readByteString()
        }
        2 -> {
            val activity = arg as AdbTrampolineActivity
            // The initializer runs only when the provider first needs an AdbTrampolineViewModel;
            // it runs DispatchingFunction id 1 with this activity.
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            AdbTrampolineViewModel::class.java,
                            DispatchingFunction(1, activity) as CreationExtras.() -> AdbTrampolineViewModel,
                    )
            )
        }
        3 -> {
            val activity = arg as AdminExtrasLoaderActivity
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            AdminExtrasLoaderViewModel::class.java,
                            DispatchingFunction(2, activity) as CreationExtras.() -> AdminExtrasLoaderViewModel,
                    )
            )
        }
        4 -> {
            // Only the provider for the chosen API level is resolved. For example, SDK 26 gives
            // ZenModeApi24 with the settings provider, SDK 27 or higher uses the runner provider,
            // and below 24 ZenModeApi19 needs neither.
            val agenda = arg as AllowDoNotDisturbAgenda
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 27) {
                ZenModeApi27(agenda.runnerProvider.get())
            } else if (sdk >= 24) {
                ZenModeApi24(agenda.settingsProvider.get())
            } else {
                ZenModeApi19()
            }
        }
        5 -> {
            val manager = arg as AndroidComponentManager
            // The OR-ed flags make the returned PackageInfo include services and receivers,
            // disabled ones included.
            manager.packageManager.getPackageInfo(
                    manager.packageName,
                    PackageManager.GET_DISABLED_COMPONENTS or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS,
            )
        }
        6 -> AndroidEthernetIpConfiguration.Factory.create(arg as AndroidEthernetIpConfiguration.Factory)
        7 -> {
            (arg as AndroidEulaManager).assets.list("eula")
                    ?.map { fileName ->
                        val url = "file:///android_asset/eula/$fileName"
                        val (dateString, versionString) = AndroidEulaManager.eulaFileRegex.matchEntire(fileName)!!.destructured
                        Eula(url, LocalDate.parse(dateString), versionString.toInt())
                    }
                    ?.sortedByDescending { it.date }
                    ?: emptyList()
        }
        8 -> {
            val context = (arg as AndroidPackagePermissions).context
            // True if either of the two permissions is granted; the second is checked only when
            // the first is not.
            PermissionX.isGranted(context, "android.permission.GRANT_RUNTIME_PERMISSIONS") ||
                    PermissionX.isGranted(context, "android.permission.GRANT_REVOKE_PERMISSIONS")
        }
        // Throws ClassCastException if the enforcer's packageList is another implementation.
        9 -> ((arg as AndroidPackagesEnforcer).packageList as AndroidPackageList).installedPackagesFlow
        // getDefaultSensor returns null when the device has no ambient temperature sensor.
        10 -> (arg as AndroidTemperatureSensor.Factory).sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)
        11 -> arg as WifiManager
        12 -> {
            val activity = arg as AppEntryPointListActivity
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            AppEntryPointListViewModel::class.java,
                            DispatchingFunction(9, activity) as CreationExtras.() -> AppEntryPointListViewModel,
                    )
            )
        }
        13 -> {
            val enumerator = arg as AvailableAppEnumeratorImpl
            // The !! assumes every configured directory can be listed. substringAfterLast keeps
            // the whole entry when it has no slash. Names that do not match appFileRegex are
            // dropped by mapNotNull.
            enumerator.assetDirectories.flatMap { directory ->
                enumerator.context.assets.list(directory)!!.mapNotNull { entry ->
                    val fileName = entry.substringAfterLast("/")
                    AvailableAppEnumeratorImpl.appFileRegex.matchEntire(fileName)?.let { match ->
                        val groupValues = match.groupValues
                        // Regex groups 1, 2 and 5 feed AppInfo in order, and the directory the
                        // file came from is recorded.
                        AppInfo(
                                groupValues[1],
                                Version.parse(groupValues[2]),
                                // The fourth group only counts when the third one matched something.
                                if (groupValues[3] == "") null else groupValues[4],
                                groupValues[5],
                                directory,
                        )
                    }
                }
            }
        }
        14 -> {
            val reader = arg as EnvironmentReader
            // Collectors see a new value only when backupRestartUrl changes between consecutive
            // environments. For example, the sequence A, A, B emits A, B.
            reader.read()
                    .map { environment -> environment.backupRestartUrl }
                    .distinctUntilChanged()
        }
        15 -> {
            val checker = arg as BaseAndroidNetworkChecker
            // WhileSubscribed starts the upstream with the first subscriber and stops it after the
            // last one leaves. A replay of 0 means late subscribers get only later emissions, not
            // the current state.
            checker.networkFlow().shareIn(checker.scope, SharingStarted.WhileSubscribed(), 0)
        }
        16 -> arg as Intent
        // The provider is queried on every call, and getDisplay returns null if no display has
        // that id.
        17 -> (arg as BraviaWebApiScreenshooter).displayManagerProvider.get().getDisplay(0)
        18 -> (arg as Provider<*>).get() as SerialNumbers
        19 -> arg as WlanMacs
        20 -> {
            val compatibilityUtils = arg as CompatibilityUtils
            compatibilityUtils.context.packageManager.getPackageInfo(compatibilityUtils.context.packageName, 0)
        }
        21 -> {
            val compatibleSerialNumbers = arg as CompatibleSerialNumbers
            // After cleared data the provider's identity is used; otherwise a
            // CompatibleSerialNumbersImpl wraps this object.
            if (compatibleSerialNumbers.utils.isClearedData) {
                compatibleSerialNumbers.identityProvider.get()
            } else {
                CompatibleSerialNumbersImpl(compatibleSerialNumbers)
            }
        }
        22 -> {
            val context = (arg as DangerousActionsDialogFragment).requireContext()
            // The dialog is created only to obtain its themed context, so the AlertDialog style
            // attributes resolve the same way a real dialog would.
            val array = AlertDialog.Builder(context).create().context
                    .obtainStyledAttributes(null, R.styleable.AlertDialog, io.torronix.cc.R.attr.alertDialogStyle, 0)
            // The finally block recycles the TypedArray even if the lookup throws. A resource id
            // of 0 is returned when the attribute is unset.
            val resourceId = try {
                array.getResourceId(3, 0)
            } finally {
                array.recycle()
            }
            ItemAdapter(resourceId, DispatchingCallback(16))
        }
        23 -> {
            val context = (arg as DefaultLocalUpdateManager).context
            val packageManager = context.packageManager
            val packageName = context.packageName
            // Reads the signatures of the app's own package.
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        }
        24 -> {
            val fragment = arg as DeveloperOptionsDialogFragment
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            DeveloperOptionsViewModel::class.java,
                            DispatchingFunction(15, fragment) as CreationExtras.() -> DeveloperOptionsViewModel,
                    )
            )
        }
        25 -> {
            val packageManager = (arg as DeviceOwnerUtils).packageManager
            // && binds tighter than ||, so this is true with the device_admin feature alone, or on
            // the named brand with either the supervisor feature or a non-null supervisor package
            // name.
            packageManager.hasSystemFeature("android.software.device_admin") ||
                    Build.BRAND == "Sony" &&
                    (packageManager.hasSystemFeature("android.software.device_supervisor") ||
                            SonyDeviceSupervisor.supervisorPackageName != null)
        }
        26 -> {
            val sleep = arg as DevicePolicySleep
            // Below SDK 29 this is false without checking the permission.
            Build.VERSION.SDK_INT >= 29 && PermissionX.isGranted(sleep.context, "android.permission.LOCK_DEVICE")
        }
        27 -> {
            val packageManager = (arg as DmGooglePartnerSettingsWriter).packageManager
            // True only means that the lookups did not throw. A missing provider or a null write
            // permission still gives true. A null authority, which fails checkNotNull, or an
            // unknown permission name throws, is logged, and gives false.
            try {
                val authority = checkNotNull(Namespaces.GOOGLE_PARTNER_SETTINGS.authority)
                // MATCH_SYSTEM_ONLY limits the resolved provider to system apps.
                val contentProviderInfo = packageManager.resolveContentProvider(authority, PackageManager.MATCH_SYSTEM_ONLY)
                val writePermission = contentProviderInfo?.writePermission
                if (writePermission != null) {
                    packageManager.getPermissionInfo(writePermission, 0)
                }
                true
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to query GSF write permission.")
                false
            }
        }
        28 -> {
            val activity = arg as DmPlatformInstallerActivity
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            DmPlatformInstallerViewModel::class.java,
                            DispatchingFunction(18, activity) as CreationExtras.() -> DmPlatformInstallerViewModel,
                    )
            )
        }
        else -> {
            // Reached for every id not listed above, negative ids included.
            val activity = arg as EnableDemoModeActivity
            ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                            EnableDemoModeViewModel::class.java,
                            DispatchingFunction(19, activity) as CreationExtras.() -> EnableDemoModeViewModel,
                    )
            )
        }
    }
}
