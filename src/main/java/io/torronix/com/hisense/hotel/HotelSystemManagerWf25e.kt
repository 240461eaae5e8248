/*
 * Implements the backend for Geephon devices on the wf25e vendor HotelSystemManager, built with a
 * local observable and an observer that overrides nothing. isReady reads the vendor's private
 * iControlInterface field by reflection, while ensureReady and awaitReady go through a
 * HisenseManagerBm66ae. Settings are read and written through the vendor's numbered setting
 * methods. Serial number and software version bypass readiness entirely.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import sos.extra.android.hidden.os.SystemPropertiesH
import wf25e.com.geephon.msc.IControlInterface

class HotelSystemManagerWf25e(context: Context): HotelSystemManagerApi {

	/* Fields */

	private val hisenseManager = HisenseManagerBm66ae(context)
	/**
	 * An anonymous subclass that adds no behaviour of its own.
	 */
	private val controlObserver = object : ControlObserver() {
	}
	private val hotelManager = wf25e.com.geephon.geephonapi.HotelSystemManager(context, ControlObservable(), controlObserver)


	/* Methods */

	override fun isFeatureSupported(feature: HotelSystemManagerApi.Feature): Boolean {
		return true
	}

	override fun getScreenRotation(): Int {
		ensureReady()
		// Integer division by 90 turns the reading into quarter turns: 270 gives 3, and 100 also
		// gives 1 because the remainder is dropped.
		return (@Suppress("DEPRECATION") (hotelManager.readIntSetting() / 90))
	}

	override fun setScreenOn(on: Boolean) {
		ensureReady()
		// 0 is written for on and 1 for off.
		hotelManager.setIntSettingB(if (on) {
			0
		} else {
			1
		})
	}

	override fun isScreenOn(): Boolean {
		ensureReady()
		return (@Suppress("DEPRECATION") hotelManager.readBooleanSetting())
	}

	override fun setScreenRotation(rotation: Int) {
		ensureReady()
		// A false return from the vendor becomes IllegalStateException.
		check(@Suppress("DEPRECATION") hotelManager.setIntSettingA(rotation)) {
			"setScreenrotation($rotation)"
		}
	}

	override fun isReady(): Boolean {
		// getDeclaredField throws NoSuchFieldException if the vendor class lacks this field; a
		// non-null interface counts as ready.
		val iControlInterfaceField = hotelManager::class.java.getDeclaredField("iControlInterface")
		iControlInterfaceField.isAccessible = true
		val iControlInterface = iControlInterfaceField.get(hotelManager) as IControlInterface?
		return iControlInterface != null
	}

	override fun setKeyLock(locked: Boolean) {
		ensureReady()
		hotelManager.setBooleanSettingB(locked)
	}

	override suspend fun awaitReady() {
		hisenseManager.awaitReady()
	}

	override fun installSilentApp(path: String, packageName: String): Boolean {
		ensureReady()
		return try {
			// Any throwable here, including the NullPointerException from a null interface, is
			// reported as false rather than thrown.
			val iControlInterfaceField = hotelManager::class.java.getDeclaredField("iControlInterface")
			iControlInterfaceField.isAccessible = true
			val iControlInterface = iControlInterfaceField.get(hotelManager) as IControlInterface?
			iControlInterface!!.set(
				@Suppress("SpellCheckingInspection") 5, // install the APK at path
				path,
			)
			true
		} catch (e: Throwable) {
			false
		}
	}

	override fun getModel(): String? {
		ensureReady()
		// The model comes from the vendor's string setting and so needs readiness.
		return (@Suppress("DEPRECATION") hotelManager.readStringSetting())
	}

	override fun getSerialNumber(): String? {
		// This backend never provides a serial number.
		return null
	}

	override fun getSoftwareVersion(): String {
		// Read from a system property, so it works before the manager is ready.
		return SystemPropertiesH.getProperty("ro.product.SWVersion")
	}

	override var volume: Int
		get() {
			ensureReady()
			// Volume is read from Android's music stream but written through the vendor's setting,
			// so the two paths differ.
			return hotelManager.audioManager.getStreamVolume(
				android.media.AudioManager.STREAM_MUSIC,
			)
		}
		set(value) {
			ensureReady()
			hotelManager.setIntSettingC(value)
		}


	/* Inner Classes */

	private class ControlObservable: DataObservable() {
	}


	/* Helpers */

	override fun ensureReady() {
		HisenseManagerReady.requireReady(hisenseManager)
	}
}
