/*
 * Singleton browser event that is serialized as BrowserDisconnected under the event discriminator
 * and reports itself as not handled.
 */
package sos.control.remotedesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("BrowserDisconnected")
@JsonClassDiscriminator("event")
internal data object BrowserDisconnected : BrowserEvent {
  override fun isHandled(): Boolean = false
}
