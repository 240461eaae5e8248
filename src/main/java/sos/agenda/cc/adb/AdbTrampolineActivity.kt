/*
 * Brings up the app's own ADB connection and finishes with RESULT_OK once the view model reports
 * it connected. Three coroutines share the connectionStarted flag. The first waits for the RSA key
 * fingerprint, claims the flag once, tries unattended auth briefly, then shows either the inline
 * prompt or the confirmation dialog. The second waits for the flag and retries the connection,
 * finishing on failure, while the third finishes on success. The flag is kept across recreation in
 * the saved instance state.
 */
package sos.agenda.cc.adb

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.android.AndroidInjection
import io.torronix.cc.R
import sos.agenda.cc.adb.databinding.ActivityAdbTrampolineBinding
import sos.device.Device
import timber.log.Timber
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class AdbTrampolineActivity : ComponentActivity() {

    companion object {
        // Only the first launch in a process may skip the confirmation dialog.
        private val launchCount = AtomicInteger()
    }

    @Inject
    internal lateinit var viewModelProvider: Provider<AdbTrampolineViewModel>

    private lateinit var binding: ActivityAdbTrampolineBinding

    /**
     * The factory reads viewModelProvider, so the view model must not be touched before
     * AndroidInjection.inject has run in onCreate.
     */
    private val viewModel: AdbTrampolineViewModel by viewModels {
        viewModelFactory {
            initializer { viewModelProvider.get() }
        }
    }

    /**
     * Set to true only by the compareAndSet in the first coroutine, and it gates the retry
     * coroutine. It is restored from the bundle so a recreated activity does not prompt again.
     */
    private val connectionStarted = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)

        binding = ActivityAdbTrampolineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Forces the view model to be created right after injection, while the provider is set.
        viewModel

        if (savedInstanceState != null) {
            connectionStarted.value = savedInstanceState.getBoolean("wasConnectionStarted")
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Both showConnectionPrompt and onPrepareDialog call getCompleted on the
                // fingerprint, which throws unless it has completed, so everything below waits for
                // it.
                viewModel.rsaKeyFingerprint.await()
                // repeatOnLifecycle reruns this block on every resume; the compareAndSet lets only
                // the first pass continue.
                if (!connectionStarted.compareAndSet(false, true)) {
                    return@repeatOnLifecycle
                }

                if (viewModel.adbManager.unattendedAuth.isAvailable().first()) {
                    viewModel.preferFlow.value = DynamicAdbAuthenticator.Prefer.Unattended()
                    // Waits at most 1000 ms. Either way the code falls through; if the connection
                    // came up, the third coroutine finishes the activity.
                    withTimeoutOrNull(1000) {
                        viewModel.awaitAdbConnectedOrTerminated()
                    }
                }

                // getAndIncrement returns the old value, so only the first launch in the process
                // sees 0. Even then, the dialog is skipped only for debuggable builds or a Sony
                // Bravia device owner; otherwise control falls through to the dialog.
                if (0 == launchCount.getAndIncrement()) {
                    if (0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
                        showConnectionPrompt()
                        return@repeatOnLifecycle
                    }
                    if (Device.isSonyBravia
                        && (getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
                            .isDeviceOwnerApp(packageName)
                    ) {
                        showConnectionPrompt()
                        return@repeatOnLifecycle
                    }
                }

                // Hides the inline message so only the dialog shows its text.
                binding.message.text = null
                binding.message.visibility = View.GONE
                showDialog(0)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Suspends until the first coroutine claims the flag.
                connectionStarted.first { it }
                try {
                    // With 3 tries of 5000 ms each, failure is reported after about 15 s.
                    awaitAdbConnectedWithRetry(3, 5000)
                } catch (e: TimeoutException) {
                    Timber.e(e, "Failed to connect self-ADB (${viewModel.control.describe()}).")
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.awaitAdbConnected()
            Timber.d("Connected self-ADB (${viewModel.control.describe()}).")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * With tries = 3, the counter reads 1, 2 and 3 across the passes. Each timed-out pass shows
     * the inline prompt, switching the preference to interactive. The third timeout throws, so the
     * loop never exits normally without connecting.
     */
    private suspend fun awaitAdbConnectedWithRetry(tries: Int, timeout: Int) {
        val attempt = AtomicInteger()
        var lastException: TimeoutCancellationException? = null
        while (attempt.getAndIncrement() < tries) {
            Timber.d("Connecting self-ADB, attempt $attempt/$tries...")
            try {
                withTimeout(timeout.toLong()) {
                    viewModel.awaitAdbConnected()
                }
                return
            } catch (e: TimeoutCancellationException) {
                lastException = e
            }
            showConnectionPrompt()
            if (attempt.get() == tries) {
                // Throws only after the last prompt, keeping the final timeout as the cause.
                throw TimeoutException("Connection timed out after $tries attempts.").initCause(lastException)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(id: Int): Dialog {
        // One object handles both button clicks and back-cancel, so any path except OK finishes
        // without setting a result.
        val listener = object : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog as AlertDialog
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.getButton(which).apply {
                        // Disabling the button and dropping queued input events keeps extra taps
                        // from re-running the prompt.
                        isEnabled = false
                        cancelPendingInputEvents()
                    }
                    showConnectionPrompt()
                } else {
                    finish()
                }
            }

            override fun onCancel(dialog: DialogInterface) {
                finish()
            }
        }
        return AlertDialog.Builder(this).apply {
            setTitle(applicationInfo.loadLabel(packageManager))
            setIcon(applicationInfo.loadIcon(packageManager))
            setPositiveButton(android.R.string.ok, listener)
            setNegativeButton(android.R.string.cancel, listener)
            setOnCancelListener(listener)
        }.create()
    }

    @Suppress("DEPRECATION")
    override fun onPrepareDialog(id: Int, dialog: Dialog) {
        super.onPrepareDialog(id, dialog)

        dialog as AlertDialog
        // The message is set here rather than in onCreateDialog because this runs on every
        // showing; the fingerprint has already been awaited at this point.
        dialog.setMessage(
            getString(R.string.sos_adb_message, viewModel.rsaKeyFingerprint.getCompleted())
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putBoolean("wasConnectionStarted", connectionStarted.value)
    }

    /**
     * Every caller runs after the fingerprint has been awaited, so getCompleted does not throw.
     * Setting preferFlow to Interactive switches the authenticator away from the unattended
     * preference.
     */
    private fun showConnectionPrompt() {
        binding.message.text = getString(R.string.sos_adb_message_short, viewModel.rsaKeyFingerprint.getCompleted(), applicationInfo.loadLabel(packageManager))
        binding.message.visibility = View.VISIBLE

        viewModel.preferFlow.value = DynamicAdbAuthenticator.Prefer.Interactive()
    }
}
