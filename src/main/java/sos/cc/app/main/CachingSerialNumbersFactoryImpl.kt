/*
 * Makes CachingSerialNumbers objects that pair the component's serial-number data store with a
 * fallback Provider from the caller. The fallback is passed through unresolved, so its get() is
 * not called here.
 */
package sos.cc.app.main

import javax.inject.Provider

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.id.serial.cache.CachingSerialNumbers
import sos.id.serial.SerialNumbers

internal class CachingSerialNumbersFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : CachingSerialNumbers.Factory {
  public override fun create(fallbackProvider: Provider<out SerialNumbers>):
      CachingSerialNumbers = CachingSerialNumbers(provider.`component`.serialNumbersDataStoreProvider.get(), fallbackProvider)
}
