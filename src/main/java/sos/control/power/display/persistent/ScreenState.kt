/*
 * Serializable stored screen state: either on, or off with a standby flag.
 */
package sos.control.power.display.persistent

import kotlinx.serialization.Serializable

@Serializable
sealed class ScreenState {
  @Serializable
  data class Off(val standby: Boolean) : ScreenState()

  @Serializable
  data object On : ScreenState()
}
