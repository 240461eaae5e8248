/*
 * Carries one setAudioVolume parameter; ui is written as "on" or "off".
 */
package sos.control.volume.sony.bravia

import kotlinx.serialization.Serializable

@Serializable
class AudioVolume(
		val volume: String,
		val target: Target,
		@Serializable(OnOffSerializer::class)
		val ui: Boolean? = false)
