/*
 * Runs the action registered under a fragment result's request key in the dialog's lifecycle
 * scope, and closes the dialog only after that action succeeds.
 */
package sos.cc.ui.dangerous

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class ActionResultListener(
    val actionsByKey: LinkedHashMap<String, DangerousAction>,
    val dialogFragment: DangerousActionsDialogFragment,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Empty result bundles are ignored, and any non-empty bundle triggers the action.
        if (!result.isEmpty) {
            // getValue throws if no action is registered under requestKey.
            val action = actionsByKey.getValue(requestKey)
            dialogFragment.lifecycleScope.launch {
                try {
                    action.perform()
                    dialogFragment.dismiss()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Failures are only logged, so the dialog stays open.
                    Log.e("ActionResultListener", "Action $requestKey failed", e)
                }
            }
        }
    }

}
