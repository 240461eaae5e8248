package sos.provisioning.waitforsetup

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

class AndroidSetupWizard(
    val contentResolver: ContentResolver,
    val packageManager: PackageManager,
    ) {

    /**
     * True while user setup is not complete and exactly one system setup wizard activity exists.
     */
    val isSetupWizardPresent: Boolean
        get() {
            var result = false
            // A missing setting reads as -1, so it counts as incomplete. The direct-boot match
            // flags need API 24 (N), so older devices always get false.
            if (Settings.Secure.getInt(contentResolver, "user_setup_complete", -1) != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val intent = Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.SETUP_WIZARD")
                val ri = packageManager.queryIntentActivities(intent, PackageManager.MATCH_SYSTEM_ONLY or PackageManager.MATCH_DIRECT_BOOT_AWARE or PackageManager.MATCH_DIRECT_BOOT_UNAWARE)
                // No match or several matching activities both give false.
                result = ri.size == 1
            }
            return result
        }

    /** True once the system setup wizard has marked user setup complete. */
    val isSetupCompleted: Boolean
        get() = Settings.Secure.getInt(contentResolver, "user_setup_complete", 0) == 1

    /** The "user setup complete" state now and after each change of the setting. */
    val userSetupCompleteFlow: Flow<Boolean>
        get() = UserSetupCompleteFlow(settingChanges(Settings.Secure.getUriFor("user_setup_complete")), contentResolver)

    /** The "device provisioned" state now and after each change of the setting. */
    val deviceProvisionedFlow: Flow<Boolean>
        get() = DeviceProvisionedFlow(settingChanges(Settings.Global.getUriFor(Settings.Global.DEVICE_PROVISIONED)), contentResolver)

    /** One null first, so the setting is read at once, then the setting's URI at each change. */
    private fun settingChanges(uri: Uri): Flow<Uri?> = merge(
        flow { SettingsFlowBody().invoke(this) },
        callbackFlow<Uri?> {
            val observer = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean, changed: Uri?) {
                    trySend(changed ?: uri)
                }
            }
            contentResolver.registerContentObserver(uri, false, observer)
            awaitClose { contentResolver.unregisterContentObserver(observer) }
        },
    )

    companion object {
        fun fromContext(context: Context): AndroidSetupWizard {
            val packageManager = context.packageManager
            val contentResolver = context.contentResolver
            return AndroidSetupWizard(contentResolver = contentResolver, packageManager = packageManager)
        }
    }
}
