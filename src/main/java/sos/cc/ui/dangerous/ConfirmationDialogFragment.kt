/*
 * Asks the user to confirm an irreversible operation and reports the answer to the parent fragment
 * manager under the request key from the arguments. Cancel, back or an outside tap sends an empty
 * bundle. The positive button, labelled with the string resource from the arguments, sends a
 * bundle with confirmed set.
 */
package sos.cc.ui.dangerous

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.torronix.cc.R

class ConfirmationDialogFragment : DialogFragment() {

    companion object {
        private const val ARGUMENT_REQUEST_KEY = "requestKey"
        private const val ARGUMENT_CONFIRMATION_ACTION_ID = "confirmationActionId"
        private const val STATE_OPENED_AT = "openedAt"
    }

    private lateinit var requestKey: String
    private var confirmationActionId: Int = 0

    /**
     * System.nanoTime at first creation, kept across recreation through saved state.
     */
    private var openedAt: Long = 0

    private val negativeButtonListener = DialogInterface.OnClickListener { _, _ ->
        parentFragmentManager.setFragmentResult(requestKey, Bundle.EMPTY)
    }

    /** A non-empty result tells the listener to run the action. */
    private val positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
        parentFragmentManager.setFragmentResult(requestKey, Bundle().apply { putBoolean("confirmed", true) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateDialog, so the label id is ready there. A missing request key
        // throws.
        requireArguments().also { values ->
            requestKey = values.getString(ARGUMENT_REQUEST_KEY)!!
            confirmationActionId = values.getInt(ARGUMENT_CONFIRMATION_ACTION_ID)
        }
        openedAt = if (savedInstanceState != null) savedInstanceState.getLong(STATE_OPENED_AT) else System.nanoTime()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().let {
            AlertDialog.Builder(it).apply {
                setMessage(R.string.message_this_operation_is_irreversible)
                setNegativeButton(android.R.string.cancel, negativeButtonListener)
                setPositiveButton(confirmationActionId, positiveButtonListener)
            }.create()
        }.also { dialog ->
            dialog.setOnShowListener { }
        }
    }

    /**
     * Without this, closing the dialog by back or an outside touch would send no result.
     */
    override fun onCancel(dialog: DialogInterface) {
        parentFragmentManager.setFragmentResult(requestKey, Bundle.EMPTY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_OPENED_AT, openedAt)
    }
}
