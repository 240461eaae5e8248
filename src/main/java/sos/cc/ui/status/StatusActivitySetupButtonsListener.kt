/*
 * Starts the Intent carried under EXTRA_INTENT in a fragment result bundle.
 */
package sos.cc.ui.status

import android.content.Intent
import android.content.Intent.EXTRA_INTENT
import android.os.Bundle

import androidx.fragment.app.FragmentResultListener

internal class StatusActivitySetupButtonsListener(
    private val activity: StatusActivity,
) : FragmentResultListener
{
    override fun onFragmentResult(requestKey: String, bundle: Bundle)
    {
        // The bundle must contain this extra, because a missing or null value makes the !! throw a
        // NullPointerException.
        val intent = bundle.getParcelable<Intent>(EXTRA_INTENT)!!
        activity.startActivity(intent)
    }
}
