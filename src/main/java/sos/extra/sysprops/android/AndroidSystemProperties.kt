/*
 * Implements SystemProperties by running each hidden-API property read or write, and each
 * Permissions check, on the IO dispatcher, so suspend callers don't block on them.
 */
package sos.extra.sysprops.android

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.extra.sysprops.SystemProperties

class AndroidSystemProperties(private val permissions: Permissions) : SystemProperties {

	private val dispatcher: CoroutineDispatcher = Dispatchers.IO

	override suspend fun get(name: String) = withContext(dispatcher) { SystemPropertiesH.getProperty(name) }

	override suspend fun set(name: String, value: String) = withContext(dispatcher) { SystemPropertiesH.setProperty(name, value) }

	override suspend fun canSet(name: String, value: String) = withContext(dispatcher) { permissions.canSet(name, value) }

	override suspend fun canGet(name: String) = withContext(dispatcher) { permissions.canGet(name) }

	/**
	 * Decides which names may be read or set; get and set in this class never consult it, so
	 * callers must check first.
	 */
	interface Permissions {

		fun canSet(name: String, value: String): Boolean
		fun canGet(name: String): Boolean

	}

}
