package sos.policy.kiosk

import kotlinx.serialization.Serializable

/**
 * Policy for enabling / disabling remote control. 
 */

@Serializable
data class RemoteControlRule(val enabled: Boolean)
