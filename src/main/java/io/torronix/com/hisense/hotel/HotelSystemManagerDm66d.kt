/*
 * Implements the backend on the dm66d HisenseManager singleton and the XBH AIDL API, with
 * readiness from a HisenseManagerDm66d. Most calls first run ensureReady, which throws
 * IllegalStateException when not ready, while awaitReady suspends on the shared 100 ms poll.
 * Screen on/off and screen state calls also switch off no-signal standby, which lazily looks up
 * the XBH source manager.
 */
package io.torronix.com.hisense.hotel

import android.content.Context
import android.os.Build
import android.os.RemoteException
import dm66d.com.hisense.hotel.HisenseManager
import dm66d.xbh.platform.aidl.XbhAidlApi
import sos.extra.android.hidden.os.SystemPropertiesH

class HotelSystemManagerDm66d(context: Context): HotelSystemManagerApi {

	/* Fields */

	private val hisenseManager = HisenseManagerDm66d(context)
	private val hotelManager = dm66d.com.hisense.hotel.HotelSystemManager()
	private val xbhApi = XbhAidlApi.getInstance()
	private val manager = HisenseManager.getInstance()


	/* Methods */

	override fun isFeatureSupported(feature: HotelSystemManagerApi.Feature): Boolean {
		// Every Feature is reported as supported.
		return true
	}

	override fun getScreenRotation(): Int {
		ensureReady()
		return HisenseManager.getInstance().getScreenRotation()
	}

	override fun setScreenOn(on: Boolean) {
		ensureReady()
		// Runs before each blank-status change and can throw RemoteException when the XBH source
		// manager cannot be obtained.
		disableNoSignalStandby()
		HisenseManager.getInstance().setScreenBlankStatus(if (on) {
			0
		} else {
			1
		})
	}

	override fun isScreenOn(): Boolean {
		ensureReady()
		disableNoSignalStandby()
		// Blank status 0 counts as on, the same value setScreenOn writes for on.
		return xbhApi.system.screenBlankStatus == 0
	}

	override fun setScreenRotation(rotation: Int) {
		ensureReady()
		HisenseManager.getInstance().setScreenRotation(rotation)
	}

	override fun isReady(): Boolean {
		return hisenseManager.isReady()
	}

	@Throws(RemoteException::class)
	override fun setKeyLock(locked: Boolean) {
		ensureReady()
		// 2 locks the remote control keys, 0 unlocks them
		xbhApi.system.setCustomIRRemoteControllerLockStatus(if (locked) {
			2
		} else {
			0
		})
	}

	override suspend fun awaitReady() {
		HisenseManagerReady.awaitReady(hisenseManager)
	}

	override fun installSilentApp(path: String, packageName: String): Boolean {
		// The vendor call takes packageName before path, and no readiness check is made here.
		return manager.installSilentApp(packageName, path)
	}

	override fun getModel(): String? {
		val persistModel = SystemPropertiesH.getProperty("persist.sys.project.id")
		// Plain concatenation with no separator, so a project id "A" and model "B" give "AB"; the
		// result is never null despite the nullable return type.
		return persistModel + Build.MODEL
	}

	override fun getSerialNumber(): String? {
		ensureReady()
		return HisenseManager.getInstance().getSerialNumber()
	}

	override fun getSoftwareVersion(): String {
		ensureReady()
		return HisenseManager.getInstance().getSoftwareVersion()
	}

	override var volume: Int
		get() {
			ensureReady()
			return HisenseManager.getInstance().getVolume()
		}
		set(value) {
			ensureReady()
			// A false result from the vendor turns into IllegalStateException with the requested
			// value in the message.
			check(HisenseManager.getInstance().setVolume(value)) { "setVolume($value)" }
		}


	/* Helpers */

	override fun ensureReady() {
		HisenseManagerReady.requireReady(hisenseManager)
	}

	private fun disableNoSignalStandby() {
		// The source manager is fetched once from the platform and stored on xbhApi, so later
		// calls reuse it; a missing platform or interface raises RemoteException.
		if (xbhApi.sourceManager == null) {
			xbhApi.sourceManager = xbhApi.platform?.sourceManagerInterface
				?: throw RemoteException("XBH API not found,please init")
		}
		xbhApi.sourceManager.setNoSignalStandbyEnable(false)
	}
}
