/*
 * Adds backlight reads and writes with a per-device maximum to the readiness contract. Unsupported
 * answers every member by throwing.
 */
package io.torronix.com.hisense.hotel

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

interface HotelSourceManagerApi : HisenseManagerApi {

    fun getBackLightMax(): Int

    fun getBackLightValue(): Int

    fun setBackLightValue(value: Int)


    object Unsupported : HotelSourceManagerApi {

        // A dynamic proxy whose handler throws UnsupportedOperationException for any method, so
        // each override below throws rather than returning a default value.
        private val proxy: HotelSourceManagerApi = Proxy.newProxyInstance(
                HotelSourceManagerApi::class.java.classLoader,
                arrayOf(HotelSourceManagerApi::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? = throw UnsupportedOperationException()
                }
        ) as HotelSourceManagerApi

        // isReady throws as well, so the inherited ensureReady and awaitReady never return
        // normally; callers must catch rather than poll.
        override fun isReady(): Boolean = proxy.isReady()
        override fun getBackLightMax(): Int = proxy.getBackLightMax()
        override fun getBackLightValue(): Int = proxy.getBackLightValue()
        override fun setBackLightValue(value: Int) = proxy.setBackLightValue(value)
        override suspend fun awaitReady() = proxy.awaitReady()
    }

}
