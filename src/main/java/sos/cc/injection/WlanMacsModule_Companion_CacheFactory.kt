/*
 * Static entry point that calls WlanMacsModule.Cache with the given context, so each call builds a
 * fresh DataStore for wlanMac.json.
 */
package sos.cc.injection

import android.content.Context

import androidx.datastore.core.DataStore

import dagger.internal.Provider

import sos.id.wlanmac.WlanMac

public abstract class WlanMacsModule_Companion_CacheFactory : Provider<DataStore<WlanMac?>> {

  public companion object {
    @JvmStatic
    public fun create(context: Context): DataStore<WlanMac?> {
      return WlanMacsModule.Cache(context)
    }
  }
}
