/*
 * Converts a Resolution into its wire message, copying all three fields.
 */
package sos.control.screen.resolution.aidl

import sos.control.screen.resolution.Resolution

fun Resolution.toProto() = ResolutionProto(
    width = width,
    height = height,
    framerate = framerate,
)
