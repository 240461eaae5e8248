/*
 * Starts the Intent carried under Intent.EXTRA_INTENT in each fragment result, using the wrapped
 * StatusActivity.
 */
package sos.cc.ui.status

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener

class SetupWizardResultListener(private val wrapped: StatusActivity) : FragmentResultListener {
  /**
   * Any requestKey is accepted; a missing extra makes the cast throw.
   */
  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    (bundle.getParcelable<Parcelable>(Intent.EXTRA_INTENT) as Intent)
      .let { wrapped.startActivity(it) }
  }
}
