/*
 * Supplies the Wi-Fi system service, looked up through the application context rather than the
 * given Context; the result may be null.
 */
package sos.cc.injection

import android.content.Context

class AndroidModule_WifiManagerFactory(
    private val contextProvider: dagger.internal.InstanceFactory<*>,
) : dagger.internal.Factory<android.net.wifi.WifiManager> {
    public override fun get(): android.net.wifi.WifiManager? {
        val context = contextProvider.get() as Context
        return context.applicationContext.getSystemService("wifi") as android.net.wifi.WifiManager?
    }
}
