/*
 * Bundles many small functions in one class; invoke casts its argument to the type that kind
 * expects and returns a configured builder, a Boolean test, an Intent, a list, a field, or Unit.
 * The Boolean kinds test package-manager records: system flags, process names, permission prefixes
 * and class names. A kind outside 0 to 28 falls to the else branch, which treats the argument as a
 * ResolveInfo and returns true only for a positive priority. If the argument's type does not match
 * the kind, the cast throws ClassCastException.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Build
import android.provider.Settings
import kotlinx.serialization.json.JsonBuilder
import sos.control.timer.TimerEvent
import sos.control.timer.action.ActionEvent
import sos.device.Device
import sos.extra.android.pm.compat.PackageManagerCompat

/**
 * Several unrelated function bodies in one class; [kind] selects which one runs.
 */
class DispatchFunction(
  @JvmField val kind: Int,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun invoke(p1: Any?): Any? =
    when (kind) {
      // These blocks end in an assignment, so kinds 0 to 4 return Unit. Kinds 0 and 2 set the same
      // flags, and kinds 1, 3 and 4 set the same flags.
      0 -> (p1 as JsonBuilder).run { encodeDefaults = false; ignoreUnknownKeys = true }
      1 -> (p1 as JsonBuilder).run { encodeDefaults = true; ignoreUnknownKeys = true }
      2 -> (p1 as JsonBuilder).run { encodeDefaults = false; ignoreUnknownKeys = true }
      3 -> (p1 as JsonBuilder).run { encodeDefaults = true; ignoreUnknownKeys = true }
      4 -> (p1 as JsonBuilder).run { encodeDefaults = true; ignoreUnknownKeys = true }

      // Before API 24 only activities of system apps are accepted.
      5 -> (p1 as ResolveInfo).run {
        // For example, on API 23 an activity from a non-system app gives false, while on API 24 or
        // later every activity gives true.
        Build.VERSION.SDK_INT >= 24 || (activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
      }
      6 -> (p1 as ResolveInfo).run { activityInfo.packageName.endsWith(".frameworkpackagestubs") }
      7 -> (p1 as TimerEvent).run { this is ActionEvent }
      /* Kind 8 reads an isSingleAction flag that this version's Action lacks; nothing passes 8.
      8 -> (p1 as TimedActionEvent).run { action.isSingleAction }
      */
      // Mutates the given set and returns Unit; adding a package already present changes nothing.
      9 -> (p1 as MutableSet<String>).run {
        // The set is left unchanged unless Device.isSonyBravia is true.
        if (Device.isSonyBravia) add("com.sony.dtv.b2b.importexport")
        Unit
      }
      // The Intent is restricted to this app's own package, so only this app's activities can
      // resolve it. This branch builds the Intent but does not start it.
      10 ->
        (p1 as Context)
          .run { Intent(Intent.ACTION_VIEW).addCategory("io.torronix.intent.category.EULA").setPackage(packageName) }
      // The Context is only cast and is not used to build the Intent.
      11 -> (p1 as Context).run { Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS) }
      // The plus call returns a new list with Build.SERIAL appended, and the input list is not
      // modified.
      12 -> (p1 as List<*>).run { plus(Build.SERIAL) }

      // Unlike kind 5, this reads serviceInfo and has no API-level exception, so it fits
      // ResolveInfo results from service queries.
      13 -> (p1 as ResolveInfo).run { (serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
      14 -> (p1 as ResolveInfo).run { PackageManagerCompat.fromServiceInfo(serviceInfo) }
      15 -> (p1 as AccessibilityServiceInfo).run { resolveInfo.serviceInfo.name }
      // This is an exact string match, so a null permission gives false.
      16 -> (p1 as ActivityInfo).run { permission == "android.permission.DUMP" }

      // Runs in the app's main process.
      17 -> (p1 as ServiceInfo).run { processName == packageName }
      // The null check comes first because a component may declare no permission.
      18 -> (p1 as ServiceInfo).run { permission != null && permission.startsWith("android.permission.BIND_") }
      19 -> (p1 as ServiceInfo).run { permission != null && permission.startsWith("io.torronix.permission.BIND_") }
      // The match is case-sensitive and can occur anywhere in the class name.
      20 -> (p1 as ServiceInfo).run { name.contains("firebase") }
      21 -> (p1 as ServiceInfo).run { name.startsWith("com.google.android.datatransport.") }

      // This extracts the ActivityInfo from the ResolveInfo, for example to feed kinds 23 and 25
      // to 28.
      22 -> (p1 as ResolveInfo).run { activityInfo }
      23 -> (p1 as ActivityInfo).run { processName == packageName }
      24 -> (p1 as ActivityManager.RunningServiceInfo).run { service }
      // This is the same test as kind 23.
      25 -> (p1 as ActivityInfo).run { processName == packageName }
      // This has the same prefix test as kind 18, applied to activities instead of services.
      26 -> (p1 as ActivityInfo).run { permission != null && permission.startsWith("android.permission.BIND_") }

      27 -> (p1 as ActivityInfo).run { name.contains("firebase") }

      28 -> (p1 as ActivityInfo).run { name.startsWith("com.google.android.datatransport.") }

      else -> (p1 as ResolveInfo).run { priority > 0 }
    }
}
