/*
 * Runs an online update check in a dialog, shows the found update as a single list row, and lets
 * the user install it or cancel the install. onCreateDialog builds an AlertDialog around the
 * shared adapter with placeholder buttons. onCreate then, while the fragment is started, wires the
 * buttons and row clicks to the view model and collects its flows. updateState fills the list,
 * while updateChecking combined with updateInstalling sets the title, which buttons show, and
 * whether the dialog may be cancelled.
 */
package sos.cc.ui.update.online

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.android.support.AndroidSupportInjection
import io.torronix.cc.R
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sos.extra.update.online.OnlineUpdateManager
import sos.extra.update.online.PackageUpdate
import unnamed.ViewModelFactory

class OnlineUpdateDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), theme).apply {
            setTitle(R.string.label_checking_updates)
            // The null listener is deliberate: row clicks are attached to the list view in
            // onCreate instead.
            setAdapter(adapter, null)
            // Both button listeners are replaced in onCreate on the button views themselves, which
            // bypasses the builder's handler, so clicks leave the dialog open.
            setNeutralButton(R.string.action_check_again, null)
            setNegativeButton(android.R.string.cancel, null)
        }.create().apply {
            val dialog = this
            // Back key and back gesture both go through the same cancel handling.
            val callback = object : OnBackPressedCallback(true), DialogInterface.OnKeyListener {
                override fun handleOnBackPressed() {
                    // isCancelable is the fragment's flag, so back only cancels while
                    // setDialogCancelable allows it.
                    if (isCancelable) dialog.cancel()
                }

                override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode != KeyEvent.KEYCODE_BACK) return false
                    // Only an uncancelled key-up acts, but every back key event is consumed so the
                    // dialog's own back handling never cancels on its own.
                    if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) handleOnBackPressed()
                    return true
                }
            }
            setOnKeyListener(callback)
            onBackPressedDispatcher.addCallback(dialog, callback)
        }
    }

    /**
     * Before onCreateDialog the dialog is null, so only the fragment flag changes; DialogFragment
     * applies that flag when it creates the dialog.
     */
    fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: OnlineUpdateViewModel by viewModels { viewModelFactory }
    /**
     * Built with the fragment so onCreateDialog can pass it to the builder.
     */
    private val adapter = PackageUpdateAdapter()

    init {
        // The dialog stays non-cancelable until the first combined state arrives.
        setDialogCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // This block reruns on every start and is cancelled on stop, so buttons are looked up
            // and listeners and collectors are attached again each time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val dialog = requireDialog() as AlertDialog

                // Check again stays disabled until updateChecking reports something other than
                // Checking.
                val checkAgainButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL).apply { isEnabled = false }
                val cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply { isGone = true }

                checkAgainButton.setOnClickListener(::onCheckAgainButtonClicked)
                cancelButton.setOnClickListener(::onCancelButtonClicked)

                dialog.listView.setOnItemClickListener(::onUpdateDialogItemClicked)

                viewModel.updateState
                    .onEach { update ->
                        val list = listOfNotNull(update)
                        when {
                            // Assigning and notifying only on change avoids redrawing the row for
                            // a repeated value.
                            adapter.items != list -> {
                                adapter.items = list
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                    .launchIn(this)

                // For example, installState Downloading gives the downloading title and sets
                // canCancel true. Cancel then shows, check again hides, rows stop responding, and
                // back or outside touches no longer dismiss.
                viewModel.updateChecking
                    .combine(viewModel.updateInstalling, ::Pair)
                    .onEach { (updateState, installState) ->
                        dialog.setTitle(
                            when (installState) {
                                PackageUpdate.State.Downloading -> getString(R.string.label_downloading)
                                PackageUpdate.State.Installing -> getString(R.string.label_installing)
                                is PackageUpdate.State.Failure -> installState.error.message ?: installState.error.javaClass.simpleName
                                null -> when (updateState) {
                                    OnlineUpdateManager.State.Checking -> getString(R.string.label_checking_updates)
                                    is OnlineUpdateManager.State.Available -> when (viewModel.updateState.value) {
                                        // An available update whose updateState value is null is
                                        // titled as canceled.
                                        null -> getString(R.string.label_update_canceled)
                                        else -> getString(R.string.label_updates_found)
                                    }
                                    is OnlineUpdateManager.State.Unavailable -> getString(R.string.label_no_updates_found)
                                    is OnlineUpdateManager.State.Failure -> updateState.error.message ?: updateState.error.javaClass.simpleName
                                }
                            }
                        )

                        checkAgainButton.isEnabled = updateState !is OnlineUpdateManager.State.Checking
                        val canCancel = installState is PackageUpdate.State.Downloading || installState is PackageUpdate.State.Installing
                        cancelButton.isGone = canCancel.not()
                        checkAgainButton.isGone = canCancel

                        dialog.listView.isEnabled = canCancel.not()

                        setDialogCancelable(canCancel.not())
                    }
                    .launchIn(this)
            }
        }
    }

    private fun onCheckAgainButtonClicked(view: View) {
        viewModel.checkForUpdate()
    }

    private fun onCancelButtonClicked(view: View) {
        // The dialog itself stays open; only the view model is told.
        viewModel.dismissUpdate()
    }

    private fun onUpdateDialogItemClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Every row leads to the same call; the clicked position is not used.
        viewModel.installUpdate()
    }
}
