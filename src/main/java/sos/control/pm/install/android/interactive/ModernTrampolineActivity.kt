package sos.control.pm.install.android.interactive

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import io.torronix.cc.R
import java.lang.ref.WeakReference
import timber.log.Timber
import unnamed.ModernTrampolineCancelListener

/**
 * Shows the system's confirmation of a pending package installer session
 * ([ModernAndroidPackageInstaller]). Where this app may not install packages yet (unknown
 * sources), it first asks the user to allow it in the system settings. A dismissed install is
 * reported to the installer's result sender as aborted.
 */
class ModernTrampolineActivity : BaseTrampolineActivity() {

    private var sessionId = -1
    private var resolutionIntent: Intent? = null
    private var resultIntentSender: IntentSender? = null
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        current = WeakReference(this)
        readExtras(intent)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras(intent)
        onSourcesStateChanged()
    }

    private fun readExtras(intent: Intent) {
        sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)
        @Suppress("DEPRECATION")
        resolutionIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT)
        @Suppress("DEPRECATION")
        resultIntentSender = intent.getParcelableExtra("RESULT_INTENT_SENDER")
    }

    override fun isUnknownSourcesAllowed(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager.canRequestPackageInstalls()
        } else {
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
        }

    override fun onSourcesStateChanged() {
        dialog?.dismiss()
        dialog = null
        if (isUnknownSourcesAllowed()) {
            val resolution = resolutionIntent ?: return
            resolutionIntent = null
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(resolution, REQUEST_CONFIRM)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                dismissInstall()
                finish()
            }
        } else {
            dialog = AlertDialog.Builder(this)
                .setMessage(R.string.sos_message_allow_unknown_sources)
                .setPositiveButton(android.R.string.ok) { _, _ -> openUnknownSourcesSettings() }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    dismissInstall()
                    finish()
                }
                .setOnCancelListener(ModernTrampolineCancelListener(this))
                .show()
        }
    }

    private fun openUnknownSourcesSettings() {
        val settings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(settings, REQUEST_SOURCES)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            dismissInstall()
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Allowed: onResume sees the change and shows the confirmation.
            REQUEST_SOURCES -> if (!isUnknownSourcesAllowed()) {
                dismissInstall()
                finish()
            }
            // The system reports the session's result to the installer itself.
            REQUEST_CONFIRM -> finish()
        }
    }

    /** The dialog was cancelled (back or outside): the install is dismissed. */
    fun onDialogCancelled() {
        dismissInstall()
    }

    /** Abandons the session and tells the waiting installer that the install was aborted. */
    fun dismissInstall() {
        val sender = resultIntentSender ?: return
        resultIntentSender = null
        try {
            packageManager.packageInstaller.abandonSession(sessionId)
        } catch (e: SecurityException) {
            Timber.w(e)
        }
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED)
            .putExtra(EXTRA_LEGACY_STATUS, INSTALL_FAILED_ABORTED)
        try {
            sender.sendIntent(this, 0, result, null, null)
        } catch (e: IntentSender.SendIntentException) {
            Timber.w(e)
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        if (current?.get() === this) current = null
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CONFIRM = 1
        private const val REQUEST_SOURCES = 2
        private const val EXTRA_LEGACY_STATUS = "android.content.pm.extra.LEGACY_STATUS"
        /** PackageManager.INSTALL_FAILED_ABORTED */
        private const val INSTALL_FAILED_ABORTED = -115

        private var current: WeakReference<ModernTrampolineActivity>? = null

        /** The trampoline of this process that is showing a confirmation, if any. */
        @JvmStatic
        fun findActivity(context: Context): ModernTrampolineActivity? =
            current?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
    }
}
