/*
 * Asks for a list of permissions and reduces the stock contract's per-permission map to one
 * Boolean that is true only when every entry is granted.
 */
package sos.agenda.cc

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

internal class RequestAllPermissionsImpl(
    private val permissionsProvider: () -> List<String>
) : ActivityResultContract<Unit, Boolean>() {

    private val requestContract = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Unit): Intent =
        requestContract.createIntent(context, permissionsProvider().toTypedArray())

    override fun getSynchronousResult(
        context: Context,
        input: Unit
    ): SynchronousResult<Boolean>? {
        // An empty list is answered true at once, before the stock contract is consulted.
        val permissions = permissionsProvider().toTypedArray()
        if (permissions.isEmpty()) {
            return SynchronousResult(true)
        }
        // Null from the stock contract means a permission is still missing, so the request is
        // launched.
        val syncResult = requestContract
            .getSynchronousResult(context, permissions)
            ?: return null
        return SynchronousResult(syncResult.value.values.all { it })
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        requestContract.parseResult(resultCode, intent).values.all { it }
}
