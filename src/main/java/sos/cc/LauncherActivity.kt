/*
 * Routes a fresh launch either into setup or straight out. After provisioning succeeds, it
 * forwards the admin extras as an ordered broadcast that only holders of the package's receive
 * permission get. On any other action, an already finished setup wizard makes it stop waiting and
 * close. Otherwise it opens the setup activity for a result and starts waiting for user setup, and
 * the result decides whether the main screen and service start.
 */
package sos.cc

import android.app.Activity
import android.app.ActivityOptions
import android.app.admin.DevicePolicyManager.ACTION_PROVISIONING_SUCCESSFUL
import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE
import android.content.Intent
import android.content.Intent.ACTION_MAIN
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.PersistableBundle
import androidx.core.content.ContextCompat

import sos.provisioning.waitforsetup.AndroidSetupWizard
import sos.provisioning.waitforsetup.WaitForUserSetupCompleteManager

import timber.log.Timber

class LauncherActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a recreated activity does not launch setup a second time.
        if (savedInstanceState == null) {
            val wfusc = WaitForUserSetupCompleteManager(this)
            when (intent.action) {
                ACTION_PROVISIONING_SUCCESSFUL ->
                    if (SDK_INT >= 21) {
                        // Needs API 21+ and a present bundle; without either nothing is broadcast,
                        // but setup is still launched below.
                        intent.getParcelableExtra<PersistableBundle>(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
                            ?.let { adminExtrasBundle ->
                                packageName.let { packageName ->
                                    sendOrderedBroadcast(
                                        Intent("io.torronix.intent.action.BROADCAST_ADMIN_EXTRAS")
                                            .setPackage(packageName)
                                            .putExtra("adminExtras", adminExtrasBundle),
                                        "$packageName.permission.RECEIVE_ADMIN_EXTRAS")
                                }
                            }
                    }
                else -> {
                    // Setup already done: stop waiting and leave before setup is launched.
                    if (AndroidSetupWizard.fromContext(this).isSetupCompleted) {
                        wfusc.stop()
                        finish()
                        return
                    }
                }
            }
            startActivityForResult(
                Intent("io.torronix.intent.action.SETUP").setPackage(packageName),
                0)
            wfusc.start()
        }
    }

    public override fun onNewIntent(newIntent: Intent) {
        Timber.v("$this.onNewIntent($newIntent)")
        // A home intent that arrives while this instance is finishing is started again as a new
        // activity instead of being dropped.
        if (newIntent.action == ACTION_MAIN && isFinishing)
            startActivity(newIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.v("$this.onActivityResult($requestCode, $resultCode, $data)")
        if (resultCode == Activity.RESULT_OK) {
            // Opens the main cloud-control screen with zero enter and exit animations, then starts
            // SosService in the foreground.
            startActivity(
                Intent("io.torronix.intent.action.MAIN")
                    .addCategory("io.torronix.intent.category.CLOUD_CONTROL")
                    .setPackage(packageName),
                ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle())
            ContextCompat.startForegroundService(
                application,
                Intent(application, SosService::class.java))
        }
        // Finishes on every result, including a cancelled one.
        finish()
    }
}
