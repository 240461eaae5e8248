/*
 * Implements many unrelated one-argument callbacks in one class: the integer kind picks a branch
 * in invoke, which casts target to that branch's receiver type and p1 to its argument type. A kind
 * paired with the wrong target or argument throws ClassCastException at these casts, so each
 * creator must pass the matching pair. Several branches fetch a view model from the receiver's
 * viewModelProvider. Others build JSON or crash-report keys, test package or component state,
 * verify files, or finish permission attempts. Any kind outside 0 to 28 falls through to a
 * match-group lookup.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.InputEvent
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.datastore.core.MultiProcessCoordinator
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.firebase.crashlytics.KeyValueBuilder
import io.torronix.android.app.init.setup.AnyOfJarVerifier
import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda
import io.torronix.cc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import okhttp3.internal.cache.DiskLruCache
import sos.agenda.cc.adb.AdbTrampolineActivity
import sos.agenda.cc.adb.AdbTrampolineViewModel
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda
import sos.agenda.cc.home.DisableHighPrioritySystemTvLauncherAgenda
import sos.agenda.cc.permissions.AllowAppOpsAgenda
import sos.agenda.cc.permissions.EnableLocationAgenda
import sos.agenda.cc.permissions.GrantPermissionsAgenda
import sos.agenda.cc.zenmode.AllowDoNotDisturbAgenda
import sos.cc.action.device.policy.ApplyPolicyFailed
import sos.cc.admin.AdminExtrasLoaderActivity
import sos.cc.admin.AdminExtrasLoaderViewModel
import sos.cc.app.AndroidComponentManager
import sos.cc.control.script.CustomScriptLog
import sos.cc.demo.ui.EnableDemoModeActivity
import sos.cc.demo.ui.EnableDemoModeViewModel
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.dev.DeveloperOptionsViewModel
import sos.cc.dm.DmInstallerInvokerImpl
import sos.cc.dm.DmPlatformInstallerActivity
import sos.cc.dm.DmPlatformInstallerViewModel
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.legal.eula.EulaViewModel
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.cc.ui.provisioning.SetupViewModel
import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.local.LocalUpdateViewModel
import sos.control.input.CompletableWithArgument
import sos.control.input.InputEventCompat
import sos.control.screen.resolution.giada.AbstractDisplayOutputManagerWrapper
import sos.dev.options.DeveloperOptions
import sos.extra.android.permission.PermissionX
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.android.pm.compat.PackageManagerCompat
import sos.extra.launcher.applist.activity.AppEntryPointListActivity
import sos.extra.launcher.applist.activity.AppEntryPointListViewModel
import sos.identity.AutoVerification
import sos.policy.Violation
import sos.policy.packages.android.AndroidPackagesEnforcer
import sos.policy.packages.android.PackagesRule
import timber.log.Timber
import timber.log.Tree
import java.io.File
import java.io.IOException

/**
 * kind is a val, so an instance always runs the same branch. Every branch casts target to a
 * non-null type, so a null target throws whatever the kind.
 */
class LambdaDispatcher(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    /**
     * Builds the kind 8 instance with file as the target; the verifier that branch calls arrives
     * later as p1 on each invoke.
     */
    constructor(verifier: AnyOfJarVerifier, file: File) : this(8, file)

    /**
     * The result type depends on the branch (Pair, view model, Boolean, Result, Intent, Violation,
     * Unit and so on), so a caller must cast the return to what its kind yields.
     */
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val receiver = target as AbstractDisplayOutputManagerWrapper
                val paramScreen = p1 as Int

                // The pair is keyed by the screen index, e.g. screen 1 gives (1, output mode of
                // screen 1), so pairs from many screens can form a map.
                paramScreen to receiver.getOutputMode(paramScreen)
            }
            1 -> {
                val receiver = target as AdbTrampolineActivity
                val paramThis = p1 as CreationExtras

                // The view-model branches (1, 2, 9, 15, 18, 19, 22, 25, 27) take the instance from
                // the receiver's viewModelProvider rather than building it from the extras. The
                // cast to the concrete class throws if the provider yields another type.
                receiver.viewModelProvider.get() as AdbTrampolineViewModel
            }
            2 -> {
                val receiver = target as AdminExtrasLoaderActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as AdminExtrasLoaderViewModel
            }
            3 -> {
                // Closes the pending broadcast grant attempt and returns Unit; permissionAttempts
                // must be a BroadcastPermissionGrantAttempts or the cast throws.
                val receiver = target as AllowAppOpsAgenda
                val paramExit = p1 as Boolean

                (receiver.permissionAttempts as BroadcastPermissionGrantAttempts).finishAttempt()
                Unit
            }
            4 -> {
                val receiver = target as AllowDoNotDisturbAgenda
                val paramExit = p1 as Boolean

                // Delegates to the static handleResult with the receiver and passes its return
                // value back unchanged.
                AllowDoNotDisturbAgenda.handleResult(receiver)
            }
            5 -> {
                val receiver = target as AndroidComponentManager
                val paramComponentName = p1 as ComponentName

                // Matches by package only, e.g. any component in another package gives false
                // whatever its class name.
                receiver.packageName == paramComponentName.packageName
            }
            6 -> {
                val receiver = target as AndroidPackagesEnforcer
                val paramRule = p1 as PackagesRule

                // Produces one Violation for each rule passed in, tagged with the enforcer's TYPE
                // and its source.
                Violation(AndroidPackagesEnforcer.TYPE, paramRule, receiver.source)
            }
            7 -> {
                val receiver = target as PackageManager
                val paramActivityInfo = p1 as ActivityInfo

                // An activity counts only if its manifest flag is set and its runtime state is
                // below DISABLED, i.e. DEFAULT or ENABLED. A component switched off at runtime
                // fails even when the manifest enables it.
                paramActivityInfo.enabled && receiver.getComponentEnabledSetting(PackageManagerCompat.getComponentName(paramActivityInfo)) < PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
            8 -> {
                val receiver = target as File
                val paramVerifier = p1 as LoadDeveloperOptionsAgenda.JarVerifier

                // runCatching turns any throw from verify into a failed Result instead of
                // propagating it, so the caller decides what a bad file means.
                runCatching { paramVerifier.verify(receiver) }
            }
            9 -> {
                val receiver = target as AppEntryPointListActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as AppEntryPointListViewModel
            }
            10 -> {
                val receiver = target as ApplyPolicyFailed
                val paramOuter = p1 as JsonObjectBuilder

                // Adds two keys to the caller's object builder; the builder and the surrounding
                // object stay with the caller.
                paramOuter.put("name", receiver.name)
                paramOuter.put("data", receiver.data)
                Unit
            }
            11 -> {
                val receiver = target as AutoVerification
                val paramOther = p1 as AutoVerification

                // Returns the receiver and discards p1, so any combination done through this
                // branch keeps the first value.
                receiver
            }
            12 -> {
                val receiver = target as Tree
                val paramException = p1 as Throwable

                // An IOException is logged by its toString alone, with no stack trace; any other
                // Throwable is logged with its trace and a fixed message. isLoggable is checked
                // first, so nothing is built when ERROR is filtered out.
                when {
                    paramException is IOException -> if (receiver.isLoggable(Log.ERROR, null)) {
                        receiver.rawLog(Log.ERROR, null, null, paramException.toString())
                    }
                    else -> if (receiver.isLoggable(Log.ERROR, null)) {
                        receiver.rawLog(Log.ERROR, null, paramException, "Failed to check/confirm/perform backup restart.")
                    }
                }
                Unit
            }
            13 -> {
                val receiver = target as CompletableWithArgument
                val paramCause = p1 as Throwable

                // Whatever the cause, including a null-free success path, the InputEvent held as
                // the argument is passed to InputEventCompat.recycle.
                InputEventCompat.recycle(receiver.argument as InputEvent)
                Unit
            }
            14 -> {
                val receiver = target as CoroutineScope
                val paramFile = p1 as File

                // The coordinator for the file is created in the scope's coroutine context.
                MultiProcessCoordinator(receiver.coroutineContext, paramFile)
            }
            15 -> {
                val receiver = target as DeveloperOptionsDialogFragment
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as DeveloperOptionsViewModel
            }
            16 -> {
                val receiver = target as DisableHighPrioritySystemTvLauncherAgenda
                val paramIt = p1 as String

                // True only for DISABLED_USER; a package that is disabled in another way, or is in
                // DEFAULT state, gives false. For an unknown package, getApplicationEnabledSetting
                // throws IllegalArgumentException.
                receiver.packageManager.getApplicationEnabledSetting(paramIt) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
            }
            17 -> {
                val receiver = target as DiskLruCache
                val paramIt = p1 as IOException

                // A journal IOException only sets the flag; the exception itself is not rethrown
                // or logged here.
                receiver.hasJournalErrors = true
                Unit
            }
            18 -> {
                val receiver = target as DmPlatformInstallerActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as DmPlatformInstallerViewModel
            }
            19 -> {
                val receiver = target as EnableDemoModeActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as EnableDemoModeViewModel
            }
            20 -> {
                val receiver = target as EnableLocationAgenda
                val paramContext = p1 as Context

                // Returns the agenda's prebuilt settingsIntent as it is, whatever context is
                // passed.
                receiver.settingsIntent
            }
            21 -> {
                val receiver = target as EnsureDmPlatformAccessAgenda
                val paramContext = p1 as Context

                // Builds an explicit intent for the installer component. installerInvoker must be
                // a DmInstallerInvokerImpl or the cast throws.
                Intent().setComponent((receiver.installerInvoker as DmInstallerInvokerImpl).installerComponent)
            }
            22 -> {
                val receiver = target as EulaActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as EulaViewModel
            }
            23 -> {
                val receiver = target as CustomScriptLog
                val paramOut = p1 as JsonArrayBuilder

                @Suppress("UNCHECKED_CAST")
                val toJson = MappingFunction(5) as (Any?) -> JsonElement
                // Entries are mapped lazily through a sequence and added in their original order,
                // with no intermediate list.
                for (element in receiver.entries.asSequence().map(toJson)) {
                    paramOut.add(element)
                }
                Unit
            }
            24 -> {
                val receiver = target as GrantPermissionsAgenda
                @Suppress("UNCHECKED_CAST")
                val paramPermissionsToStatus = p1 as Map<String, *>

                (receiver.permissionAttempts as BroadcastPermissionGrantAttempts).finishAttempt()

                // The provider's full required list decides success, not just the keys of the
                // result map.
                val requiredPermissions = receiver.permissionProvider.requiredPermissions()

                // e.g. if the dialog granted every requested permission but another required one
                // is still missing, result is false.
                val result = requiredPermissions.all { PermissionX.isGranted(receiver.context, it) }

                // A permission that is denied and needs no rationale can only be granted in system settings.
                if (!result && paramPermissionsToStatus.keys.any {
                        !PermissionX.isGranted(receiver.context, it) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(receiver.fakeActivity.value, it)
                    }) {
                    // Runs only when something is missing and at least one requested permission
                    // can no longer be asked for in a dialog.
                    val packageName = receiver.context.packageName
                    // NEW_TASK lets startActivity succeed from a context that is not an activity.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    receiver.context.startActivity(intent)

                    // The toast names the app by its loaded label, so the user knows which
                    // settings entry to change.
                    val message = receiver.context.getString(
                        R.string.message_grant_permissions_in_system_settings,
                        receiver.context.applicationInfo.loadLabel(receiver.context.packageManager),
                    )
                    Toast.makeText(receiver.context, message, Toast.LENGTH_LONG).show()
                }

                // Returns the state from before the settings page was opened; later changes there
                // are not reflected in this value.
                result
            }
            25 -> {
                val receiver = target as InteractiveSetupActivity
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as SetupViewModel
            }
            26 -> {
                val receiver = target as LoadDeveloperOptionsAgenda
                val paramFile = p1 as File

                // verified turns true only after verify returns, so any exception leaves it false.
                var verified = false
                try {
                    if (Timber.isLoggable(Log.VERBOSE, null)) {
                        Timber.log(Log.VERBOSE, null, null, "Verifying $paramFile...")
                    }
                    receiver.jarVerifier.verify(paramFile)
                    verified = true
                } catch (e: Exception) {
                    if (Timber.isLoggable(Log.ERROR, null)) {
                        // Suppressed exceptions are joined with commas and appended after the main
                        // one, so every cause reaches the log.
                        val suppressed = e.suppressed.joinToString()
                        Timber.log(Log.ERROR, null, null, "Failed to verify $paramFile.\n$e$suppressed")
                    }
                }
                verified
            }
            27 -> {
                val receiver = target as LocalUpdateDialogFragment
                val paramThis = p1 as CreationExtras

                receiver.viewModelProvider.get() as LocalUpdateViewModel
            }
            28 -> {
                val receiver = target as DeveloperOptions
                val paramOut = p1 as KeyValueBuilder

                // Each entry becomes a crash-report key, e.g. an option named x gives the key
                // sos.dev.x. Its value is the stored value encoded as JSON with the option's own
                // serializer.
                for ((option, defaultValue) in receiver.optionValues.toMap()) {
                    @Suppress("UNCHECKED_CAST")
                    val serializer = option.serializer() as SerializationStrategy<Any?>
                    paramOut.key("sos.dev.${option.name}", Json.encodeToString(serializer, defaultValue))
                }
                Unit
            }
            else -> {
                val receiver = target as MatchGroupCollection
                val paramIndex = p1 as Int

                // Reads group paramIndex of the match. A group that took no part in the match
                // gives null, and an index out of range throws IndexOutOfBoundsException.
                receiver[paramIndex]
            }
        }
    }

}
