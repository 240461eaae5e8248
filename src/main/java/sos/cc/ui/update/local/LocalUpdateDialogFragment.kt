/*
 * Shows a dialog that lists update files from LocalUpdateViewModel, lets the user pick one and
 * offers to check again. onCreateDialog builds an AlertDialog whose buttons have no listeners.
 * While the fragment is resumed, onCreate wires the buttons and the list to the view model and
 * collects its state and update list to set the title, the enabled controls and whether the dialog
 * can be cancelled. onCancel receives the cancel button, back presses and outside touches. It
 * stops a running check or install, or dismisses the dialog when idle.
 */
package sos.cc.ui.update.local

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.android.support.AndroidSupportInjection

import io.torronix.cc.R

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import sos.cc.ui.update.local.LocalUpdateViewModel.CanceledUpdateFiles
import sos.cc.ui.update.local.LocalUpdateViewModel.State.Available
import sos.cc.ui.update.local.LocalUpdateViewModel.State.Checking
import sos.cc.ui.update.local.LocalUpdateViewModel.State.Failure
import sos.cc.ui.update.local.LocalUpdateViewModel.State.Installing

import unnamed.ViewModelFactory

internal class LocalUpdateDialogFragment : DialogFragment() {

    @Inject lateinit var viewModelFactory: LocalUpdateViewModel_Factory

    private val viewModel by viewModels<LocalUpdateViewModel> { ViewModelFactory(viewModelFactory) }

    private val adapter = UpdateFileAdapter()

    init {
        // The dialog does not exist yet, so only the fragment flag is set here. It stays
        // non-cancelable until a state reports no work in progress.
        setDialogCancelable(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.coroutineScope.launch {
            // AlertDialog buttons are only available once the dialog is shown, so the wiring
            // happens on resume. The listeners and collectors are set up again after each pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val alertDialog = requireDialog() as AlertDialog
                val checkAgainButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .also { button -> button.isEnabled = false }

                val cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .also { button -> button.visibility = View.GONE }

                // Setting listeners directly on the buttons replaces the builder's default
                // behaviour, so clicking them does not dismiss the dialog.
                checkAgainButton.setOnClickListener { viewModel.checkAgain() }
                cancelButton.setOnClickListener { onCancel(alertDialog) }

                alertDialog.listView.setOnItemClickListener { _, _, position, _ ->
                    viewModel.installingFile.value = adapter.getItem(position)
                }

                viewModel.state.onEach { state ->
                    val title = when (state) {
                        Checking -> getString(R.string.label_checking_updates)
                        is Available -> if (state.updates.isNotEmpty()) getString(R.string.label_updates_found)
                        else getString(R.string.label_no_updates_found)
                        is Installing -> getString(R.string.label_installing)
                        is Failure -> state.error.message ?: state.error.javaClass.simpleName
                    }
                    alertDialog.setTitle(title)

                    // While work is in progress, check again and the list are disabled, cancel is
                    // shown, and back or outside touches cannot cancel. An idle state reverses all
                    // of these.
                    val enabled = !state.inProgress
                    checkAgainButton.isEnabled = enabled
                    cancelButton.visibility = if (state.inProgress) View.VISIBLE else View.GONE
                    alertDialog.listView.isEnabled = enabled

                    setDialogCancelable(enabled)
                }.launchIn(this)

                viewModel.nonNullUpdates.onEach { updates ->
                    if (adapter.items != updates) {
                        adapter.items = updates
                        adapter.notifyDataSetChanged()
                    }
                }.launchIn(this)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), theme)
            .setTitle(R.string.label_checking_updates)
            .setAdapter(adapter, null)
            .setNeutralButton(R.string.action_check_again, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .apply { setOnCancelListener { onCancel(it) } }
    }

    fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
        // dialog is null before onCreateDialog, in which case only isCancelable changes.
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        // Checking: clears the chosen file and sets the result to CanceledUpdateFiles. Installing:
        // clears only the chosen file. Any other state dismisses the dialog.
        when (viewModel.state.value) {
            is Checking -> {
                viewModel.installingFile.value = null
                viewModel.updateResult.value = CanceledUpdateFiles
            }
            is Installing -> viewModel.installingFile.value = null
            else -> dismiss()
        }
    }
}
