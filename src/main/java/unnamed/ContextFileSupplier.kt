package unnamed

import android.content.Context
import android.util.Log
import androidx.datastore.dataStoreFile
import java.io.File
import sos.cc.injection.CustomScriptsModule
import timber.log.Tree

/**
 * The return type depends on the selector, so callers cast per selector. Any selector outside 0 to
 * 28 falls through to policy.json.
 */
class ContextFileSupplier(val context: Context, val selector: Int) :
    () -> Any? {

    /* From the version with a Novastar Wi-Fi SDK, which this one lacks; nothing calls it.
    /**
     * The sdk argument is ignored; only context and selector are kept.
     */
    constructor(sdk: NovastarWifiSdk, context: Context, selector: Int) : this(context, selector)
    */

    override fun invoke(): Any? {
        when (selector) {
            0 -> return context.dataStoreFile("actionTimerRules.json")
            1 -> return context.dataStoreFile("overrideLockTaskModePackageNames.json")
            2 -> return context.dataStoreFile("brand.json")
            3 -> return context.dataStoreFile("compatibleBrand.json")
            4 -> return context.dataStoreFile("compatibleModel.json")
            5 -> return context.dataStoreFile("model.json")
            6 -> return context.dataStoreFile("braviaPsk.json")
            7 -> return context.dataStoreFile("brightnessTimerRules.json")
            8 -> return context.dataStoreFile("autoVerification.json")
            9 -> {
                val log: Tree = CustomScriptsModule.Companion.logger
                val dir: File = File(context.filesDir, "sos.control.script")
                dir.mkdirs()
                val cacheFiles: Iterable<File> =
                    (File(context.cacheDir, "sos.control.script").listFiles())?.filter {
                        it.name != "okhttpcache"
                    } ?: emptyList()
                // Moves scripts out of the old cache location, or removes the leftovers
                // once the new directory already holds scripts.
                if (dir.list()!!.isEmpty()) {
                    cacheFiles.forEach {
                        val dest: File = File(dir, it.name)
                        // A failed rename is only logged at priority 5, and the loop goes on with
                        // the remaining files.
                        if (!it.renameTo(dest) && log.isLoggable(Log.WARN, null)) {
                            log.rawLog(Log.WARN, null, null, "Failed to migrate ${it} to ${dest}.")
                        }
                    }
                } else {
                    cacheFiles.forEach {
                        // Delete failures are logged the same way without stopping. Leftovers are
                        // tried again on a later call while the new directory stays non-empty.
                        if (!it.deleteRecursively() && log.isLoggable(Log.WARN, null)) {
                            log.rawLog(Log.WARN, null, null, "Failed to delete ${it}.")
                        }
                    }
                }
                // The directory is returned even when some files failed to move or delete.
                return dir
            }
            10 -> return context.dataStoreFile("demoModeDeviceUid.json")
            11 -> return context.dataStoreFile("developerOptions.json")
            12 -> return context.dataStoreFile("deviceAssignment.json")
            13 -> return context.dataStoreFile("agreedEula.json")
            14 -> return context.dataStoreFile("firmwareUpdateHelper.json")
            15 -> return context.dataStoreFile("compatibleDeviceUid.json")
            16 -> return context.dataStoreFile("kioskModeEnabled.json")
            17 -> return context.dataStoreFile("kioskMode.json")
            /* KitkatTpvEthernetEnabled.Factory makes its own EthernetManager (privately); nothing
               passes 18.
            18 -> return KitkatTpvEthernetEnabled.Factory.createEthernetManager(context)
            */
            19 -> return context.dataStoreFile("logLevel.json")
            /* Selectors 20 and 21 check Novastar SDK services (NovastarSystemSdk2, Preconditions) that
               this version does not have; nothing passes them.
            20 -> {
                // Whether the system service intent can be resolved on this device.
                return runCatching { Preconditions.checkResolvable(
                    NovastarSystemSdk.serviceIntent,
                    context.packageManager
                ) }.isSuccess
            }
            // Any exception from checkResolvable becomes false instead of propagating.
            21 -> {
                return runCatching { Preconditions.checkResolvable(
                    NovastarSystemSdk2.serviceIntent,
                    context.packageManager
                ) }.isSuccess
            }
            */
            22 -> return context.dataStoreFile("orientation.json")
            23 -> {
                return context.dataStoreFile("packageInstallHelper.json")
            }
            24 ->
                return context.dataStoreFile("trackedPackageNames.json")
            25 -> return context.dataStoreFile("launcher.txt")
            // Selector 26 yields SharedPreferences rather than a File.
            26 -> return context.getSharedPreferences("sos.socket.auth", Context.MODE_PRIVATE)
            27 -> return context.dataStoreFile("socketAuth.json")
            28 -> return context.dataStoreFile("pluginAssignments.json")
            else -> return context.dataStoreFile("policy.json")
        }
    }

}
