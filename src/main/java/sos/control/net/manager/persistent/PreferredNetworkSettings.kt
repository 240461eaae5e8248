/*
 * Serializable settings holding the preferred network, null by default when none is chosen.
 */
package sos.control.net.manager.persistent

import kotlinx.serialization.Serializable

@Serializable
data class PreferredNetworkSettings(val preferredNetwork: PreferredNetwork? = null)
