/*
 * Resolves TelephonyManager through the injected Context's system-service lookup on each get()
 * call.
 */
package sos.cc.injection

import android.content.Context
import android.telephony.TelephonyManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class AndroidModule_TelephonyManagerFactory(
  private val context: InstanceFactory<Context>
) : Factory<TelephonyManager> {
  public override fun `get`(): TelephonyManager {
    // The cast is non-null, so a missing service surfaces as an exception here.
    val returnValue = context.`get`().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return returnValue
  }
}
