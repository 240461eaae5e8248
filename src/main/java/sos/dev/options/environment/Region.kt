/*
 * Lists the regions the region developer option can hold; only ROOT exists.
 */
package sos.dev.options.environment

import kotlinx.serialization.Serializable

/** The platform region the device talks to; ROOT is the default. */
@Serializable
enum class Region {
    ROOT,
}
