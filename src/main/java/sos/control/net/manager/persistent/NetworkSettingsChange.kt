/*
 * Records one network's new enabled state, which toString prints as "network -> enabled".
 */
package sos.control.net.manager.persistent

data class NetworkSettingsChange(
    val network: PreferredNetwork,
    val enabled: Boolean
) {
    override fun toString(): String = "$network -> $enabled"
}
