/*
 * Delegates to one stock RequestMultiplePermissions instance, and asks permissionsProvider for the
 * list at each createIntent and getSynchronousResult call. The map from parseResult is passed
 * through unchanged.
 */
package sos.agenda.cc

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Same as [ActivityResultContracts.RequestMultiplePermissions] but permissions are loaded on demand.
 */
internal class LazyRequestMultiplePermissionsImpl(
    private val permissionsProvider: () -> Collection<String>
) : ActivityResultContract<Unit, Map<String, Boolean>>() {

    private val requestContract = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Unit): Intent =
        requestContract.createIntent(context, permissionsProvider().toTypedArray())

    /**
     * The provider runs again here, separately from createIntent, so a list that changes between
     * the two calls gives the sync check and the launched request different permissions.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Unit
    ): SynchronousResult<Map<String, Boolean>>? =
        requestContract.getSynchronousResult(context, permissionsProvider().toTypedArray())

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> =
        requestContract.parseResult(resultCode, intent)
}
