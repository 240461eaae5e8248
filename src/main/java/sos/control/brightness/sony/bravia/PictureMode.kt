/*
 * Picture modes, whose names are sent unchanged as the pictureMode setting value.
 */
package sos.control.brightness.sony.bravia

import kotlinx.serialization.Serializable

@Serializable
enum class PictureMode {
	vivid,
	standard,
	cinema,
	game,
	graphics,
	photo,
	custom,
}
