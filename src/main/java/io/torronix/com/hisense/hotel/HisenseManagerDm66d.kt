/*
 * Drives Dm66d readiness from two vendor singletons. Construction hands the context to
 * HisenseManager and posts message 1001 to its handler. isReady then requires both the manager's
 * service and the platform binder to be live. ensureReady and awaitReady are the interface
 * defaults, built on that isReady.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import android.util.Log
import dm66d.com.hisense.hotel.HisenseManager
import dm66d.xbh.platform.aidl.XbhAidlApi

class HisenseManagerDm66d(context: Context) : HisenseManagerApi {

    private val manager: HisenseManager = HisenseManager.getInstance()
    private val sourceApi: XbhAidlApi = XbhAidlApi.getInstance()

    init {
        Log.d("HisenseManager", "init: ")
        manager.setContext(context)
        manager.handler.sendEmptyMessage(1001)
    }

    override fun isReady(): Boolean {
        // A null platform or binder makes the chain null, and null == true is false, so either one
        // missing means not ready.
        return manager.isReady() && sourceApi.platform?.asBinder()?.isBinderAlive == true
    }

    // The library exposes no readiness check, so its private service field is read reflectively.
    private fun HisenseManager.isReady(): Boolean {
        // Throws NoSuchFieldException if the library class has no mService field; the receiver is
        // manager, so get(manager) reads this same instance.
        val serviceField = javaClass.getDeclaredField("mService")
        serviceField.isAccessible = true
        return serviceField.get(manager) != null
    }

}
