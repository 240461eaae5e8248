package sos.cc.ui.dangerous

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class ActionResultListener(
    val actionsByKey: LinkedHashMap<String, DangerousAction>,
    val dialogFragment: DangerousActionsDialogFragment,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // An empty result bundle does nothing.
        if (!result.isEmpty) {
            // getValue throws if requestKey was never registered.
            val action = actionsByKey.getValue(requestKey)
            // The dialog is dismissed only after perform() returns. The coroutine is cancelled if
            // the dialog's lifecycle ends first.
            dialogFragment.lifecycleScope.launch {
                action.perform()
                dialogFragment.dismiss()
            }
        }
    }

}
