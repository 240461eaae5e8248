/*
 * An activity result contract whose launch yields false synchronously, so no activity is started;
 * createIntent and parseResult are not expected to run and throw if called.
 */
package sos.agenda.interactive

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal object FalseActivityResultContract : ActivityResultContract<Unit, Boolean>() {
  override fun createIntent(context: Context, input: Unit): Intent {
    throw UnsupportedOperationException()
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
    throw UnsupportedOperationException()
  }

  override fun getSynchronousResult(
    context: Context,
    input: Unit,
  ): SynchronousResult<Boolean> =
    SynchronousResult(false)
}
