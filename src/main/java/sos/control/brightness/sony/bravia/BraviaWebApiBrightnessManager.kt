/*
 * Reads and writes a TV's brightness through the picture quality settings of the Bravia web API's
 * "video" service. Reads and the max lookup both go through getBrightnessSetting, which picks the
 * one "brightness" entry from the reply. setBrightness scales a relative brightness against the
 * cached width of the range and sends it together with the standard picture mode. Each set that
 * gets a non-null result bumps a counter flow, which restarts the 20-second polling in
 * brightnessFlow.
 */
package sos.control.brightness.sony.bravia

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi
import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest
import io.torronix.vendor.sony.bravia.webapi.api.settings.SettingResult
import io.torronix.vendor.sony.bravia.webapi.api.settings.Settings
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.control.brightness.fromSteps
import sos.extra.kotlinx.coroutines.periodicInterval

internal class BraviaWebApiBrightnessManager(
	private val webApi: BraviaWebApi
) : BrightnessManager {
	/**
	 * Width of the brightness range, fetched on the first set and reused for the rest of this
	 * instance's life.
	 */
	private var cachedMax: Int? = null
	/**
	 * A counter whose value is never read; only its changes matter, as restart signals for the
	 * polling.
	 */
	private val brightnessState = MutableStateFlow(0)

	override suspend fun getBrightness(): Brightness {
		val result = getBrightnessSetting()
		val currentValue = result.currentValue.toInt()
		// For example, a range from 0 to 50 gives 50, so a current value of 25 is passed to
		// fromSteps as 25 and 50.
		val maxValue = result.range.last - result.range.first
		return fromSteps(currentValue, maxValue)
	}

	override suspend fun canSetBrightness(): Boolean {
		return true
	}

	override suspend fun setBrightness(brightness: Brightness) {
		// Only relative values are accepted; any other Brightness kind fails this cast with a
		// ClassCastException.
		brightness as Brightness.Relative
		val max = getMaxBrightness()
		val value = brightness.scale(max)
		val quality = PictureQuality(
			PictureQuality.Builder().apply {
				this.value = value
				mode = PictureMode.standard
			}
		)
		val response = webApi.execute(
			"video",
			ApiRequest(12, "setPictureQualitySettings", "1.0", listOf(Settings(quality))),
			Settings.serializer(PictureQuality.Companion.serializer()),
			Unit.serializer()
		)
		response.result ?: throw IllegalStateException("null")
		// Bumping the counter makes transformLatest in brightnessFlow cancel the running interval
		// and start a new one.
		brightnessState.value++
	}

	// Polls every 20 seconds; each change restarts the polling.
	override fun brightnessFlow(): Flow<Brightness> =
		brightnessState
			.transformLatest {
				emitAll(periodicInterval(20.seconds))
			}
			.map { getBrightness() }
			.distinctUntilChanged()

	private suspend fun getBrightnessSetting(): SettingResult {
		val response = webApi.execute(
			"video",
			ApiRequest(12, "getPictureQualitySettings", "1.0", listOf(Settings(Unit))),
			Settings.serializer(Unit.serializer()),
			ListSerializer(SettingResult.serializer())
		)
		// single throws when the reply holds no brightness entry or more than one.
		return response.result?.flatten()?.single { it.target == "brightness" } ?: throw IllegalStateException("null")
	}

	private suspend fun getMaxBrightness(): Int =
		cachedMax.let {
			if (it != null) {
				it
			}
			else {
				val range = getBrightnessSetting().range
				val max = range.last - range.first
				cachedMax = max
				max
			}
		}

}
