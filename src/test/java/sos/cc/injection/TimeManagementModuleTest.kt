/*
 * Calls TimeManagementModule.actualTimeManager with SDK_INT forced to 27 and five providers. It
 * sets the time and checks that the value reached the runner's Clock without the policy provider
 * ever being called. SDK_INT is restored in finally so later tests see the real value.
 */
package sos.cc.injection

import android.os.Build
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import sos.control.time.TimeManager

/** The device owner sets the clock only from API 28; below it the next manager that may set it does. */
@RunWith(RobolectricTestRunner::class)
class TimeManagementModuleTest {

	/**
	 * Answers the same can flag for both time and zone. It records the last time set so the test
	 * can tell which manager received the call.
	 */
	private class Clock(private val can: Boolean) : TimeManager {
		var set: Long? = null
		override suspend fun canSetTime() = can
		override suspend fun setTime(time: Long) { set = time }
		override suspend fun canSetZone() = can
		override suspend fun setZone(zoneId: String) {}
	}

	@Test
	fun oreoSkipsTheDeviceOwner() = runBlocking {
		val sdk = Build.VERSION.SDK_INT
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
		try {
			var deviceOwnerAsked = false
			val runner = Clock(true)
			// The android and dm providers answer false, and policy would answer true but must not
			// be asked. philips also answers true, so runner.set holding the time means runner was
			// chosen ahead of philips.
			TimeManagementModule.actualTimeManager(
				android = Provider { Clock(false) },
				policy = Provider { deviceOwnerAsked = true; Clock(true) },
				dm = Provider { Clock(false) },
				runner = Provider { runner },
				philips = Provider { Clock(true) },
			).setTime(1_000L)
			assertEquals(1_000L, runner.set)
			assertFalse(deviceOwnerAsked)
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
		}
	}
}
