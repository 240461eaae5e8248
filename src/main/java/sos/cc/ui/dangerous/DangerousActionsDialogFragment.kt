/*
 * Shows a dialog that lists the injected dangerous actions that are currently available, and runs
 * the one the user taps. While the fragment is started, each action's availability flow is
 * combined into the adapter's item list. A tap either runs the action at once or opens a
 * confirmation dialog keyed by the action's class name. Those same keys are registered with the
 * parent fragment manager in onCreate, so a result posted under a key reaches
 * ActionResultListener.
 */
package sos.cc.ui.dangerous

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.android.support.AndroidSupportInjection
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class DangerousActionsDialogFragment : DialogFragment() {

    @Inject
    lateinit var dangerousActions: List<DangerousAction>

    private val adapter by lazy {
        // The context comes from a throwaway AlertDialog, so the styled attributes resolve against
        // the dialog's themed context.
        val context = AlertDialog.Builder(requireContext()).create().context
        val array = context.obtainStyledAttributes(
            null,
            R.styleable.AlertDialog,
            io.torronix.cc.R.attr.alertDialogStyle,
            0,
        )
        // Item layout taken from the alert dialog style.
        val itemLayoutResId = try {
            // Falls back to 0 if the attribute is absent; the finally block recycles the
            // TypedArray even if this read throws.
            array.getResourceId(3, 0)
        } finally {
            array.recycle()
        }
        ItemAdapter<DangerousAction>(emptyList(), itemLayoutResId) { context, it -> context.getString(it.getTitleRes()) }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The adapter starts empty. No click listener is passed here because one is set later on
        // the ListView.
        return AlertDialog.Builder(requireContext(), theme)
            .setAdapter(adapter, null)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which reads dangerousActions.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Two actions of the same class share one key, and only the last of them is kept.
        val dangerousActionsByKey = dangerousActions.associateBy { it::class.java.name }
        val fragmentResultListener: FragmentResultListener = ActionResultListener(LinkedHashMap(dangerousActionsByKey), this)
        // Passing this as the lifecycle owner ties each listener to this fragment's lifecycle.
        dangerousActionsByKey.keys.forEach { key -> parentFragmentManager.setFragmentResultListener(key, this, fragmentResultListener) }

        lifecycleScope.launch {
            // combine emits only once every action's flow has emitted at least once. Nulls drop
            // unavailable actions, and debounce(16) merges changes that arrive within 16 ms into a
            // single adapter refresh.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dangerousActions
                    .map { action -> action.observeAvailability().map { if (it) action else null } }
                    .toTypedArray()
                    .let { flowsArray -> combine(*flowsArray) { it.filterNotNull() } }
                    .debounce(16)
                    .onEach { adapter.items = it; adapter.notifyDataSetChanged() }
                    .launchIn(this)

                (requireDialog() as AlertDialog).listView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, _, position, _ ->
                        val action = parent.getItemAtPosition(position) as DangerousAction
                        // Launched in lifecycleScope rather than the repeating block, so a running
                        // action is cancelled only when the fragment is destroyed, not when it
                        // stops.
                        lifecycleScope.launch { action.onDangerousActionClicked() }
                    }
            }
        }
    }

    private suspend fun DangerousAction.onDangerousActionClicked() {
        if (needsConfirmation()) {
            // Same key as registered in onCreate, so the confirmation result is routed back here.
            val requestKey = this::class.java.name
            ConfirmationDialogFragment()
                .apply { arguments = bundleOf("requestKey" to requestKey, "confirmationActionId" to getTitleRes()) }
                .show(parentFragmentManager, requestKey)
        } else {
            onDangerousAction()
        }
    }

    private suspend fun DangerousAction.onDangerousAction() {
        try {
            perform()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "$e", Toast.LENGTH_LONG).show()
        }
    }

}
