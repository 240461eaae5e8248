/*
 * Maps any DataStore CorruptionException to null, ignoring the exception entirely.
 */
package sos.cc.app

import androidx.datastore.core.CorruptionException

internal object AutoVerificationDataStoreCorruptionHandler : (CorruptionException) -> Any? {
	override fun invoke(it: CorruptionException): Any? = null
}
