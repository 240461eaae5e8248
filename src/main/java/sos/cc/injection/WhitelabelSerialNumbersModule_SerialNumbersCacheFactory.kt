/*
 * Static entry point that delegates to WhitelabelSerialNumbersModule.SerialNumbersCache, so each
 * call builds a new DataStore.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore

import dagger.internal.Provider

import sos.id.serial.SerialNumber

public abstract class WhitelabelSerialNumbersModule_SerialNumbersCacheFactory :
  Provider<DataStore<SerialNumber?>> {

  public companion object {
    /**
     * JvmStatic lets Java callers call create on the class itself, without going through
     * Companion.
     */
    @JvmStatic
    public fun create(context: Context, prefsProvider: javax.inject.Provider<SharedPreferences>):
        DataStore<SerialNumber?> {
      return WhitelabelSerialNumbersModule.SerialNumbersCache(context, prefsProvider)
    }
  }
}
