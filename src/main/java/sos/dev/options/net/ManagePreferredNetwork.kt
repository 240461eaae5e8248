/*
 * Serializable two-state option holding either NO or YES.
 */
package sos.dev.options.net

import kotlinx.serialization.Serializable

@Serializable
internal enum class ManagePreferredNetwork {
    NO,
    YES
}
