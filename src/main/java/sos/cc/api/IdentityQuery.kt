package sos.cc.api

import android.database.Cursor
import android.database.MatrixCursor
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

/**
 * Query the identity columns (device UID, application type and auth hash) in a single row.
 * Unknown columns are returned as null.
 */
internal suspend fun queryIdentity(
    provider: PublicApiProvider,
    defaultColumns: Array<String>,
    projection: Array<String>?,
): Cursor {
    // A null projection means all default columns, in their given order.
    val colNames = projection ?: defaultColumns

    // One value per column, in column order; a repeated column name gets its value again.
    val values = ArrayList<String?>(colNames.size)

    colNames.forEach { column ->
        when (column) {
            "deviceUid" -> values.add(
                // cancellation must propagate; any other failure leaves the column empty
                try {
                    // Any failure leaves this column null, but cancellation is rethrown so the
                    // caller's coroutine still stops.
                    provider.identities.deviceUid().value
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            )
            "applicationType" -> values.add(provider.identities.applicationType())

            "authHash" -> values.add(provider.authHash.first()?.value)
            else -> values.add(null)
        }
    }

    // The row always has exactly one value per column, because every branch adds one.
    val result = MatrixCursor(colNames, 1)
    result.addRow(values)
    return result
}
