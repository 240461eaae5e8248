/*
 * Resolves ConnectivityManager through the injected Context's system-service lookup on each get()
 * call.
 */
package sos.cc.injection

import android.content.Context
import android.net.ConnectivityManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_ConnectivityManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<ConnectivityManager> {
  public override fun `get`(): ConnectivityManager {
    // The cast is non-null, so a missing service surfaces as an exception here.
    val returnValue = context.`get`().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return returnValue
  }
}
