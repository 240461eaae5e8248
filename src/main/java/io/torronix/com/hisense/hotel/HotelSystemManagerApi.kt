/*
 * Defines the common contract that each hotel TV backend implements: screen state and rotation,
 * key lock, device identity, volume and silent app install. It extends HisenseManagerApi, and the
 * backends override isReady, awaitReady and ensureReady from that parent. The Unsupported object
 * is the fallback used when no backend can be built.
 */
package io.torronix.com.hisense.hotel

import android.os.RemoteException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

interface HotelSystemManagerApi: HisenseManagerApi {

	/* Types */

	enum class Feature {
		/**
		 * These are the values asked of isFeatureSupported; the backends shown answer the same for
		 * every value rather than per feature.
		 */
		KEY_LOCK,
		SCREEN_ROTATION,
		INSTALL_SILENT_APP,
	}

	/**
	 * Stub backend: a method named isSupported or isFeatureSupported that returns primitive boolean answers false, and
	 * every other call throws UnsupportedOperationException.
	 */
	object Unsupported : HotelSystemManagerApi by (Proxy.newProxyInstance(
		HotelSystemManagerApi::class.java.classLoader,
		arrayOf(HotelSystemManagerApi::class.java),
		InvocationHandler { _, method, _ ->
			if ((method.name == "isSupported" || method.name == "isFeatureSupported") && method.returnType == java.lang.Boolean.TYPE) {
				false
			} else {
				// isReady, awaitReady and volume access also land here, so even waiting for
				// readiness on the stub throws.
				throw UnsupportedOperationException()
			}
		},
	) as HotelSystemManagerApi)


	/* Methods */

	fun isFeatureSupported(feature: Feature): Boolean

	fun getScreenRotation(): Int

	fun setScreenOn(on: Boolean)

	fun isScreenOn(): Boolean

	fun setScreenRotation(rotation: Int)

	@Throws(RemoteException::class)
	fun setKeyLock(locked: Boolean)

	fun getModel(): String?

	fun getSoftwareVersion(): String

	fun getSerialNumber(): String?

	var volume: Int

	fun installSilentApp(path: String, packageName: String): Boolean
}
