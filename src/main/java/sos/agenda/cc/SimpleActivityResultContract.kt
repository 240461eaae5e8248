/*
 * Launches whatever Intent intentProvider builds from the context and reports success only when
 * the activity returns RESULT_OK, ignoring any returned data.
 */
package sos.agenda.cc

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class SimpleActivityResultContract(
    private val intentProvider: (Context) -> Intent
) : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent = intentProvider(context)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == RESULT_OK
}
