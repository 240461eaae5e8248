/*
 * Sealed serializable base type for the resolution and orientation rules that ScreenEnforcer
 * enforces.
 */
package sos.policy.screen

import kotlinx.serialization.Serializable

@Serializable
sealed class ScreenRule
