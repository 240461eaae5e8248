/*
 * Decides at startup whether the app may run in demo mode and resolves that to an activity result.
 * onCreate asks the view model whether a demo device UID can be created and, if so, waits for the
 * device UID. On success, or when creation is not possible, it finishes with RESULT_OK. A failure
 * opens a managed dialog whose button handler either ensures a demo UID, finishes without a
 * result, or drops device ownership and ends the process.
 */
package sos.cc.demo.ui

import android.app.AlertDialog
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import dagger.android.AndroidInjection
import io.torronix.cc.R
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import sos.id.brandmodel.InvalidBrandException
import sos.id.brandmodel.InvalidModelException
import sos.id.serial.InvalidSerialNumberException
import sos.id.wlanmac.InvalidWlanMacException
import sos.identity.UnsupportedDeviceException
import timber.log.Timber

class EnableDemoModeActivity : ComponentActivity(), DialogInterface.OnClickListener,
    DialogInterface.OnCancelListener {

    /**
     * Filled by AndroidInjection.inject in onCreate, so viewModel must not be read before that
     * call, because its factory calls get().
     */
    @Inject
    lateinit var viewModelProvider: Provider<EnableDemoModeViewModel>

    /**
     * The factory runs only when the view model store has no instance yet, so a retained view
     * model survives configuration changes instead of a new provider instance.
     */
    private val viewModel by viewModels<EnableDemoModeViewModel>(factoryProducer = {
        ViewModelProvider.Factory.from(
            ViewModelInitializer(EnableDemoModeViewModel::class.java) { viewModelProvider.get() }
        )
    })

    override fun onCancel(dialog: DialogInterface) {
        finish()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                try {
                    clearDeviceOwner()
                    val intent = Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } finally {
                    // Runs in finally so the task is removed even if startActivity throws, but
                    // then the exception propagates and exit(0) below is never reached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask()
                    } else {
                        finishAffinity()
                    }
                }
                // Ends the whole process after the home screen is launched and the task removed.
                Runtime.getRuntime().exit(0)
            }
            DialogInterface.BUTTON_POSITIVE -> {
                // The coroutine is tied to the lifecycle, so if the activity is destroyed before
                // ensureDemoDeviceUid returns, neither setResult nor finish runs.
                lifecycleScope.launch {
                    viewModel.ensureDemoDeviceUid()
                    setResult(RESULT_OK)
                    finish()
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        lifecycleScope.launch {
            if (!viewModel.canCreateDemoDeviceUid()) {
                setResult(RESULT_OK)
                finish()
                return@launch
            }

            try {
                viewModel.awaitDeviceUid()
                setResult(RESULT_OK)
                finish()
            } catch (e: UnsupportedDeviceException) {
                // The cause selects the dialog id: 0 to 2 pick a title in onCreateDialog, while 3
                // matches no branch there and leaves the dialog untitled.
                when (e.cause) {
                    is InvalidWlanMacException -> showDialog(3)
                    is InvalidSerialNumberException -> showDialog(2)
                    is InvalidModelException -> showDialog(1)
                    is InvalidBrandException -> showDialog(0)
                    else -> {
                        Timber.e(e, "Failed to get device UID.")
                        showDialog(0)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get device UID.")
                showDialog(0)
            }
        }
    }

    /**
     * With the managed-dialog API this runs once per id and the created dialog is reused on later
     * showDialog calls.
     */
    override fun onCreateDialog(id: Int): Dialog {
        val dialogBuilder = AlertDialog.Builder(this)
        when (id) {
            0 -> dialogBuilder.setTitle(R.string.setup_error_title_unrecognized_device)
            1 -> dialogBuilder.setTitle(R.string.setup_error_title_missing_model_number)
            2 -> dialogBuilder.setTitle(R.string.setup_error_title_missing_serial_number)
        }
        return dialogBuilder
            .setMessage(R.string.setup_error_message_unexpected_behavior)
            .setPositiveButton(R.string.action_continue_anyway, this)
            .setNegativeButton(R.string.action_abort, this)
            .setNeutralButton(R.string.action_retry, this)
            .setOnCancelListener(this)
            .create()
            .apply {
                // Touches outside are ignored, but Back still cancels and reaches onCancel, which
                // finishes.
                setCanceledOnTouchOutside(false)
            }
    }

    fun clearDeviceOwner() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        try {
            val manager = getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
            if (manager.isDeviceOwnerApp(packageName)) {
                // Below O, an admin component of this package is first found by calling
                // setLockTaskPackages, which throws SecurityException for a non-owner admin. As a
                // side effect this empties the lock-task package list.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Find this app's own active admin component that can still be managed.
                    val activeAdminComponent = manager.activeAdmins?.firstNotNullOfOrNull {
                        if (it.packageName != packageName) return@firstNotNullOfOrNull null
                        try {
                            manager.setLockTaskPackages(it, emptyArray())
                            return@firstNotNullOfOrNull it
                        } catch (e: SecurityException) {
                            return@firstNotNullOfOrNull null
                        }
                    } ?: throw SecurityException("clearDeviceOwner can only be called by the device owner")
                    manager.clearDeviceOwnerApp(packageName)
                    // Once ownership is cleared, the found admin component is also deactivated.
                    manager.removeActiveAdmin(activeAdminComponent)
                } else {
                    manager.clearDeviceOwnerApp(packageName)
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
