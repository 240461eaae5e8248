/*
 * Changes a contract's output type by running transform on its result, while the input and intent
 * go straight to the delegate.
 */
package sos.agenda.cc

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

internal class MapActivityResultContract<I, O, R>(
    private val delegate: ActivityResultContract<I, O>,
    private val transform: (O) -> R
) : ActivityResultContract<I, R>() {

    override fun createIntent(context: Context, input: I): Intent = delegate.createIntent(context, input)

    /**
     * A null sync result from the delegate stays null, so a launch still happens; only a present
     * value is transformed.
     */
    override fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<R>? = delegate.getSynchronousResult(context, input)?.let {
        SynchronousResult(transform(it.value))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): R =
        transform(delegate.parseResult(resultCode, intent))
}
