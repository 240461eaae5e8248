/*
 * Applies power timer events directly to the device. An On event turns the screen on and sets the
 * volume, an Off event turns the screen off, and every hook returns false.
 */
package sos.control.timer.power

import sos.control.power.DisplayPower
import sos.control.volume.VolumeManager
import sos.control.volume.fromSteps

	class DefaultPowerTimerHooks(
		private val powers: DisplayPower,
		private val volumes: VolumeManager,
	) : PowerTimerHooks {
		override suspend fun onStart(): Boolean = false
		override suspend fun onApply(event: PowerEvent): Boolean {
			if (event is PowerEvent.On) {
				powers.screenOn()
				// The event's volume goes through fromSteps(100) before it reaches setVolume.
				volumes.setVolume(event.volume.fromSteps(100))
			} else if (event is PowerEvent.Off) {
				powers.screenOff(true)
			}
			return false
		}
		override suspend fun onReset(): Boolean = false
		override suspend fun onSet(number: Int): Boolean = false
		override suspend fun onUnset(number: Int): Boolean = false
	}
