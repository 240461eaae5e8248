/*
 * Singleton browser event that is serialized as BrowserConnected under the event discriminator and
 * reports itself as handled.
 */
package sos.control.remotedesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("BrowserConnected")
@JsonClassDiscriminator("event")
internal data object BrowserConnected : BrowserEvent {
  override fun isHandled(): Boolean = true
}
