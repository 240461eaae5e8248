/*
 * Implements one two-argument function whose behavior is picked by the integer code in delegate,
 * so a single class serves many unrelated callbacks. Each invoke call casts its two untyped
 * arguments to the types the chosen branch expects. It then does one of several things: forwards
 * them to a listener notification helper, maps a setting value to a localized string or drawable,
 * combines coroutine contexts, wraps a binder, or reconciles a package rule against the installed
 * packages. The fixed code is the only state an instance holds, and an argument of the wrong type
 * fails at its cast with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import io.torronix.cc.R
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import sos.adb.manager.aidl.AdbSettingsServiceDelegateBinder
import sos.adb.manager.aidl.AdbWifiSettingsServiceDelegateBinder
import sos.adb.manager.aidl.IAdbEnabledListener
import sos.adb.manager.aidl.IAdbWifiEnabledListener
import sos.adb.manager.aidl.IAdbWifiPortListener
import sos.cc.ui.dangerous.DangerousAction
import sos.control.brightness.aidl.BrightnessManagerServiceDelegateBinder
import sos.control.brightness.aidl.IBrightnessListener
import sos.control.pm.clear.aidl.IPackageClearer
import sos.control.pm.install.helper.DownloadSpec
import sos.control.pm.install.helper.VerifySpec
import sos.control.power.content.aidl.ContentPowerServiceDelegateBinder
import sos.control.power.content.aidl.IContentPowerListener
import sos.control.power.display.aidl.DisplayPowerServiceDelegateBinder
import sos.control.power.display.aidl.IDisplayPowerListener
import sos.control.timer.action.aidl.ActionTimerRulesProto
import sos.control.timer.action.aidl.ActionTimerServiceDelegateBinder
import sos.control.timer.action.aidl.IActionTimerListener
import sos.control.timer.brightness.aidl.BrightnessTimerRulesProto
import sos.control.timer.brightness.aidl.BrightnessTimerServiceDelegateBinder
import sos.control.timer.brightness.aidl.IBrightnessTimerListener
import sos.debug.aidl.DebugServiceDelegateBinder
import sos.debug.aidl.IDebugListener
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.net.ManagePreferredNetwork
import sos.dev.options.net.RestartEthernetOnConnectionError
import sos.environment.Environment
import sos.environment.aidl.EnvironmentManagerServiceDelegateBinder
import sos.environment.aidl.IEnvironmentListener
import sos.extra.account.aidl.IAccounts
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.extra.android.permission.PermissionX
import sos.extra.settings.android.Namespace
import sos.extra.settings.gsf.Namespaces
import sos.info.battery.aidl.BatteryInfoProto
import sos.info.battery.aidl.BatteryInfoProviderServiceDelegateBinder
import sos.info.battery.aidl.IBatteryInfoListener
import sos.info.packages.InstalledPackage
import sos.policy.packages.android.AndroidPackagesEnforcer
import sos.policy.packages.android.InstallPackage
import sos.policy.packages.android.NormalizedAndroidPackageRule
import sos.policy.packages.android.PackagesRule
import sos.policy.packages.android.ToInstall
import sos.policy.packages.android.ToUninstall
import sos.policy.packages.android.UninstallPackage
import sos.policy.packages.android.compareForInstall
import sos.policy.packages.android.isSupportedAbi
import timber.log.Tree

/**
 * delegate selects the branch of invoke: codes 0 through 28 each have a branch, and any other
 * value takes the same permission check as code 28.
 */
class DelegateDispatcher(@JvmField val delegate: Int) :
    Function2<Any?, Any?, Any?> {

  /**
   * Both arguments are ignored; this constructor always yields the code-14 dispatcher, which adds
   * an element to a coroutine context.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(ref: Ref.ObjectRef<*>, flag: Boolean) : this(14)

  /**
   * Needed for the List casts in branches 27 and 4, whose element types cannot be checked at
   * runtime.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? =
      when (delegate) {
        // Answers whether the Context holds the secure settings write permission; p2 is not read.
        28 -> PermissionX.isGranted(p1 as Context, "android.permission.WRITE_SECURE_SETTINGS")
        27 -> sos.extra.settings.android.Namespaces.setNamespaces(p1 as Context, p2 as List<Namespace>)
        26 -> {
          val resolver = p1 as ContentResolver
          val name = p2 as String
          val uri = Namespaces.CONTENT_URI
          // The query asks for rows whose name column equals p2; a null cursor is turned into
          // NameNotFoundException carrying the URI.
          val cursor =
              resolver.query(uri, Namespaces.PROJECTION, "name = ?", arrayOf(name), null)
                  ?: throw PackageManager.NameNotFoundException(uri.toString())
          // Only the first matching row's first projected column is returned, and null if nothing
          // matched; use closes the cursor on both paths and on exceptions.
          cursor.use { if (it.moveToNext()) it.getString(0) else null }
        }
        // Compares with equals, so two null arguments give true.
        25 -> p1 == p2
        24 -> EnvironmentManagerServiceDelegateBinder.notifyListener(p1 as IEnvironmentListener,
            p2 as Environment)
        23 -> DisplayPowerServiceDelegateBinder.notifyListener(p1 as IDisplayPowerListener,
            p2 as Boolean)
        // A three-state Boolean picks among three strings, with null as its own case rather than
        // being treated as false.
        22 ->
            when (p2 as Boolean?) {
              true -> (p1 as Context).getString(R.string.devopts_prefer_bravia_rest_api_screenshoooter_yes)
              false -> (p1 as Context).getString(R.string.devopts_prefer_bravia_rest_api_screenshoooter_no)
              null -> (p1 as Context).getString(R.string.devopts_prefer_bravia_rest_api_screenshoooter_hd)
            }
        // This when is the block's result, so it must be exhaustive; a new enum constant will not
        // compile until it gets a string here.
        21 -> {
          when (p2 as RestartEthernetOnConnectionError) {
            RestartEthernetOnConnectionError.YES ->
                (p1 as Context).getString(R.string.devopts_restart_ethernet_on_connection_error_yes)
            RestartEthernetOnConnectionError.NO ->
                (p1 as Context).getString(R.string.devopts_restart_ethernet_on_connection_error_no)
          }
        }
        // Null means the option was never set, and it gets its own "unset" label.
        20 ->
            when (p2 as ManagePreferredNetwork?) {
              ManagePreferredNetwork.YES -> (p1 as Context).getString(R.string.devopts_network_manager_prefer_yes)
              ManagePreferredNetwork.NO -> (p1 as Context).getString(R.string.devopts_network_manager_prefer_no)
              null -> (p1 as Context).getString(R.string.devopts_network_manager_prefer_unset)
            }
        19 ->
            when (p2 as KioskModePolicy) {
              KioskModePolicy.KIOSK_AS_HOTEL ->
                  (p1 as Context).getString(R.string.devopts_kiosk_mode_policy_kiosk_as_hotel)
              KioskModePolicy.DEFAULT -> (p1 as Context).getString(R.string.devopts_kiosk_mode_policy_default)
            }
        18 -> {
          val context = p1 as Context
          when (p2 as KioskModePolicy) {
            // The default policy shows no icon, and every other policy shows the experiment icon.
            KioskModePolicy.DEFAULT -> null
            else ->
                VectorDrawableCompat.create(context.resources,
                        R.drawable.ic_experiment_24dp_start_textprimary, context.theme)!!
                    .apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
          }
        }
        17 -> DebugServiceDelegateBinder.notifyEnabled(
            p1 as IDebugListener, p2 as Boolean)
        16 -> (p1 as Context).getString((p2 as DangerousAction).titleRes)
        // The plus operator replaces any element of the same key instead of keeping two.
        15 -> (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
        14 -> (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
        // Returns p1 itself as a Boolean; p2 is ignored.
        13 -> p1 as Boolean
        12 -> {
          val context = p1 as CoroutineContext
          val element = p2 as CoroutineContext.Element
          // Removing the element's key first means an existing element with that key is replaced,
          // not duplicated; if nothing else is left, the element alone is the result.
          val removed = context.minusKey(element.key)
          if (removed === EmptyCoroutineContext) {
            element
          } else {
            // Re-add the interceptor on top of the remaining elements.
            val interceptor = removed[ContinuationInterceptor]
            // With no interceptor present, the new element is appended as the rightmost part.
            if (interceptor == null) {
              CombinedContext(removed, element)
            } else {
              // Example: with [A, interceptor] plus E, the result is
              // CombinedContext(CombinedContext(A, E), interceptor).
              val left = removed.minusKey(ContinuationInterceptor)
              if (left === EmptyCoroutineContext) {
                // Here the interceptor was the only other element: [interceptor] plus E becomes
                // CombinedContext(E, interceptor).
                CombinedContext(element, interceptor)
              } else {
                CombinedContext(CombinedContext(left, element), interceptor)
              }
            }
          }
        }
        11 -> ContentPowerServiceDelegateBinder.notifyContentOn(
            p1 as IContentPowerListener, p2 as Boolean)
        10 -> {
          p1 as String
          p2 as CoroutineContext.Element
          // Works as a fold step building a comma list: "" with E gives "E", and "A" with E gives
          // "A, E".
          if (p1.isEmpty()) "$p2" else p1 + ", $p2"
        }
        9 -> BrightnessTimerServiceDelegateBinder.notifyListener(
            p1 as IBrightnessTimerListener, p2 as BrightnessTimerRulesProto)
        8 -> BrightnessManagerServiceDelegateBinder.notifyBrightness(
            p1 as IBrightnessListener, p2 as Float)
        7 -> BatteryInfoProviderServiceDelegateBinder.sendBatteryInfo(
            p1 as IBatteryInfoListener, p2 as BatteryInfoProto)
        // p1 is not used; the binder is wrapped as the interface.
        6 -> IPackageClearer.Stub.asInterface(p2 as IBinder)
        5 -> IAccounts.Stub.asInterface(p2 as IBinder)
        // Reconciles p1, a PackagesRule, against p2, the installed packages. It returns
        // InstallPackage actions first and UninstallPackage actions after them.
        4 -> {
          val installedPackages = p2 as List<InstalledPackage>
          // Holds a reason for each rejected candidate; the notes appear only in the exception
          // message if reconciliation fails.
          val notes = ArrayList<String>()

          @Suppress("NAME_SHADOWING") val p1 = p1 as PackagesRule
          val unpinnedRequestedPackages: Set<String> =
              p1.toUninstall.map {
                    it as ToUninstall
                    it.specs.packageName
                  }
                  .toSet()
          // For each package name, unsupported candidates are dropped, the rest are sorted by
          // compareForInstall, and the first one is pinned. If every candidate for a name is
          // rejected, first() throws and the catch below reports the notes. Example: on SDK_INT
          // 28, a candidate with minSdkVersion 30 is noted and removed, while one with
          // minSdkVersion 21 stays.
          val pinnedSpecs: Map<String, ToInstall> =
              try {
                p1.toInstall
                    .groupBy { it.specs.packageName }
                    .mapValues {
                      it.value
                          // Filter allowed packages by local Android constraints.
                          .filter { packageSpec ->
                            val packageId = packageSpec.specs
                            // All three checks run even after one fails, so every reason for
                            // rejecting a candidate is noted.
                            var supported = true
                            if (packageId.minSdkVersion > Build.VERSION.SDK_INT) {
                              notes.add(
                                  "Package ${packageId.packageName} version ${packageSpec.version}" +
                                      " (${packageSpec.build}) " +
                                      "requires minSdkVersion ${packageId.minSdkVersion} but device has " +
                                      "SDK_INT ${Build.VERSION.SDK_INT}.")
                              supported = false
                            }

                            // The property is read once per candidate. If the read throws
                            // IllegalArgumentException, 0 is used, and then no targetSdkVersion
                            // can fall below it.
                            val minimumSupportedTargetSdkVersion =
                                try {
                                  SystemPropertiesH.getInt(
                                      "ro.build.version.min_supported_target_sdk")
                                } catch (e: IllegalArgumentException) {
                                  0
                                }

                            if (packageId.targetSdkVersion < minimumSupportedTargetSdkVersion) {
                              notes.add(
                                  "Package ${packageId.packageName} version ${packageSpec.version}" +
                                      " (${packageSpec.build}) " +
                                      "requires targetSdkVersion ${packageId.targetSdkVersion} but minimum " +
                                      "supported targetSdkVersion is " +
                                      "$minimumSupportedTargetSdkVersion.")
                              supported = false
                            }

                            if (!packageId.isSupportedAbi) {
                              notes.add(
                                  "Package ${packageId.packageName} version ${packageSpec.version}" +
                                      " (${packageSpec.build}) " +
                                      "does not support required device ABIs.")
                              supported = false
                            }
                            supported
                          }
                          .sortedWith(compareForInstall)
                    }
                    // Strip out packages that are to be uninstalled.
                    .asSequence()
                    .filterNot { it.key in unpinnedRequestedPackages }
                    .map { it.key to it.value.first() }
                    .toMap()
              } catch (e: Exception) {
                // Each note goes on its own tab-indented line after the message, with the original
                // exception kept as the cause.
                throw IllegalStateException(
                    "Reconciliation failed." +
                        notes.joinToString(separator = "\n\t", prefix = "\n\t"),
                    e)
              }
          val reconciled: NormalizedAndroidPackageRule = NormalizedAndroidPackageRule(
              pinnedSpecs, unpinnedRequestedPackages)
          val log: Tree = AndroidPackagesEnforcer.log
          // The loggability check comes first so the rule is turned into a string only when debug
          // output is enabled.
          if (log.isLoggable(Log.DEBUG, null)) {
            log.rawLog(Log.DEBUG, null, null, reconciled.toString())
          }
          val reconciliation: List<Any> = buildList {
            val installedByName: Map<String, InstalledPackage> =
                installedPackages.associateBy { it.packageName }
            reconciled.toInstall.forEach { (pkgName, pinned) ->
              val install =
                  installedByName[pkgName].let { installed: InstalledPackage? ->
                    if (installed == null || installed.versionCode < pinned.specs.versionCode) {
                      InstallPackage(
                          pkgName,
                          DownloadSpec.ByOrganization(
                              pinned.organization, pinned.downloadName, pinned.downloadVersion),
                          VerifySpec(pkgName))
                    } else {
                      null
                    }
                  }

              install?.let(::add)
            }
            // Only uninstall names that are actually installed produce an action; names already
            // absent are skipped.
            installedByName.keys.intersect(reconciled.toUninstall).forEach { pkgName ->
              add(UninstallPackage(pkgName))
            }
          }

          reconciliation
        }
        // The remaining codes cast p1 to a listener and p2 to its payload, then pass both to the
        // matching notify helper.
        3 -> AdbWifiSettingsServiceDelegateBinder.notifyPortListener(
            p1 as IAdbWifiPortListener, p2 as Int)
        2 -> AdbWifiSettingsServiceDelegateBinder.notifyEnabledListener(
            p1 as IAdbWifiEnabledListener, p2 as Boolean)
        1 -> AdbSettingsServiceDelegateBinder.notifyListener(
            p1 as IAdbEnabledListener, p2 as Boolean)
        0 -> ActionTimerServiceDelegateBinder.notifyListener(
            p1 as IActionTimerListener, p2 as ActionTimerRulesProto)
        else -> PermissionX.isGranted(p1 as Context, "android.permission.WRITE_SECURE_SETTINGS")
      }
}
