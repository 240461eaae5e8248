/*
 * Closed set of network preferences, each written in serialized form under its short SerialName as
 * the class discriminator.
 */
package sos.control.net.manager.persistent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PreferredNetwork {
	@Serializable
	@SerialName("current")
	data object Current : PreferredNetwork()

	@Serializable
	@SerialName("ethernet")
	data object Ethernet : PreferredNetwork()

	@Serializable
	@SerialName("wifi")
	data object Wifi : PreferredNetwork()
}
