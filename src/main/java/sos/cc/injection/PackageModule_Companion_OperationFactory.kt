/*
 * Creates the PendingIntent that starts SosService. It uses getForegroundService on API 26 and
 * above, and getService below that.
 */
package sos.cc.injection

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import sos.cc.SosService

class PackageModule_Companion_OperationFactory(
  val contextProvider: InstanceFactory<Context>
) : Factory<PendingIntent> {
  override fun get(): PendingIntent {
    val providerInstance = contextProvider.get()
    val intent = Intent(providerInstance, SosService::class.java)
    // From API 26, a service launched as a foreground service must call startForeground soon after
    // it starts.
    return if (Build.VERSION.SDK_INT >= 26) {
      // The !! throws NullPointerException if the platform returns null.
      PendingIntent.getForegroundService(providerInstance, 0, intent, 67108864)!!
    } else {
      PendingIntent.getService(providerInstance, 0, intent, 67108864)!!
    }
  }
}
