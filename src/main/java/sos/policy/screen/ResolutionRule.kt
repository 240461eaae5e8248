/*
 * Serializable screen rule giving width, height and framerate; framerate is 0 when absent from
 * input.
 */
package sos.policy.screen

import kotlinx.serialization.Serializable

@Serializable
data class ResolutionRule(
    val width: Int,
    val height: Int,
    val framerate: Float = 0f,
) : ScreenRule()
