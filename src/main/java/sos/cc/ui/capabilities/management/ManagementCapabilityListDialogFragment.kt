/*
 * Shows the capabilities that the injected map provides, each with the result of its own suspend
 * check, in a dialog backed by one adapter. Injection runs in onAttach. The check loop started in
 * init runs only once the fragment is started, so the map is already set when it is read.
 */
package sos.cc.ui.capabilities.management

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.android.support.AndroidSupportInjection
import io.torronix.cc.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import sos.extra.capabilities.management.ManagementCapability

class ManagementCapabilityListDialogFragment : DialogFragment() {

    @Inject
    lateinit var managementCapabilities: Map<ManagementCapability, @JvmSuppressWildcards suspend () -> Boolean>

    private val adapter = ManagementCapabilityListAdapter()

    init {
        lifecycleScope.launch {
            // Runs again each time the fragment reaches STARTED and is cancelled when it stops, so
            // the checks refresh whenever the dialog returns.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keeps enum order and runs the checks one after another.
                val capabilities = ManagementCapability.values()
                    .filter { it in managementCapabilities.keys }
                    .map { it to (managementCapabilities[it]?.invoke() ?: false) }
                if (adapter.capabilities != capabilities) {
                    adapter.capabilities = capabilities
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().let {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.title_management_capabilities)
                setAdapter(adapter, null)
            }.create()
        }
    }
}
