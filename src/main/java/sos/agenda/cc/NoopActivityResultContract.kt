/*
 * Both launch methods throw UnsupportedOperationException, since getSynchronousResult always
 * returns a value and so a launch never happens.
 */
package sos.agenda.cc

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Completes immediately with [Unit] without launching anything.
 */
object NoopActivityResultContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        throw UnsupportedOperationException()
    }

    /**
     * A non-null result here means the launcher delivers Unit without creating an intent.
     */
    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<Unit>? =
        SynchronousResult(Unit)

    override fun parseResult(resultCode: Int, intent: Intent?) {
        throw UnsupportedOperationException()
    }
}
