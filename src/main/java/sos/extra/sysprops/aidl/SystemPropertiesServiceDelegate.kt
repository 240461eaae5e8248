/*
 * Exposes a SystemProperties implementation through the ISystemProperties binder interface. Each
 * incoming call takes the implementation from the Provider and waits for its suspend methods
 * through runBlocking. get and set first ask canGet or canSet, and they throw SecurityException
 * when the answer is false.
 */
package sos.extra.sysprops.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.sysprops.SystemProperties

internal class SystemPropertiesServiceDelegate(lifecycleScope: LifecycleCoroutineScope, delegate: Provider<SystemProperties>) {
	val binder = object : ISystemProperties.Stub() {
		private val outer = this@SystemPropertiesServiceDelegate
		override fun canGet(name: String) = runBlocking { outer.delegate.get().canGet(name) }
		override fun canSet(name: String, value: String) = runBlocking { outer.delegate.get().canSet(name, value) }
		override fun get(name: String) = runBlocking {
			val properties = outer.delegate.get()
			if (!properties.canGet(name))
				throw SecurityException("Reading property $name is not permitted")
			properties[name]
		}
		override fun set(name: String, value: String) = runBlocking {
			val properties = outer.delegate.get()
			if (!properties.canSet(name, value))
				throw SecurityException("Setting property $name is not permitted")
			properties[name] = value
		}
	}

	/**
	 * The binder reads this only when a call arrives, so it is already set by then, even though it
	 * is declared after binder.
	 */
	private val delegate = delegate
}
