/*
 * Lists volume targets; all is serialized as an empty string.
 */
package sos.control.volume.sony.bravia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Target {
	@SerialName("")
	all,
	speaker,
	headphone,
}
