/*
 * Implements the backend on the bm66ae vendor HotelSystemManager, with readiness taken from a
 * HisenseManagerBm66ae. Each call into hotelManager is preceded by ensureReady, which throws
 * IllegalStateException while the vendor manager is not ready. The model name comes from a system
 * property instead and needs no readiness.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import sos.extra.android.hidden.os.SystemPropertiesH

class HotelSystemManagerBm66ae(context: Context): HotelSystemManagerApi {

	/* Fields */

	private val hisenseManager = HisenseManagerBm66ae(context)
	private val hotelManager = bm66ae.com.hisense.hotel.HotelSystemManager(context)


	/* Methods */

	override fun isFeatureSupported(feature: HotelSystemManagerApi.Feature): Boolean {
		// This backend reports every Feature as unsupported.
		return false
	}

	override fun getScreenRotation(): Int {
		TODO()
	}

	override fun setScreenOn(on: Boolean) {
		ensureReady()
		// Blank status 0 shows the screen and 1 blanks it.
		hotelManager.setScreenBlankStatus(if (on) {
			0
		} else {
			1
		})
	}

	override fun isScreenOn(): Boolean {
		ensureReady()
		return hotelManager.isScreenOn()
	}

	override fun setScreenRotation(rotation: Int) {
		TODO()
	}

	override fun isReady(): Boolean {
		return hisenseManager.isReady()
	}

	override fun setKeyLock(locked: Boolean) {
		TODO()
	}

	/**
	 * Waiting is delegated to the vendor-side manager rather than the shared 100 ms polling
	 * helper.
	 */
	override suspend fun awaitReady() {
		hisenseManager.awaitReady()
	}

	override fun installSilentApp(path: String, packageName: String): Boolean {
		TODO()
	}

	override fun getModel(): String? {
		// Read without ensureReady, so the model is available before the manager is ready.
		val cleanedModel = SystemPropertiesH.getProperty("ro.product.hisense.model")
		when {
			// A blank value is reported as no model.
			cleanedModel.isBlank() -> return null
			else -> return cleanedModel
		}
	}

	override fun getSerialNumber(): String? {
		ensureReady()
		return hotelManager.getSerialNumber()
	}

	override fun getSoftwareVersion(): String {
		ensureReady()
		return hotelManager.getSoftwareVersion()
	}

	override var volume: Int
		get() {
			ensureReady()
			return hotelManager.getVolume()
		}
		set(value) {
			ensureReady()
			hotelManager.setVolume(value)
		}


	/* Helpers */

	override fun ensureReady() {
		HisenseManagerReady.requireReady(hisenseManager)
	}
}
