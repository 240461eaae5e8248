package sos.dev.options.kiosk

import kotlinx.serialization.Serializable

/**
 * Values of the KIOSK_MODE_POLICY developer option; [DEFAULT] is used when the option is not set.
 */
@Serializable
public enum class KioskModePolicy {
  /**
   * Strings are matched against these names exactly, case included.
   */
  DEFAULT,
  KIOSK_AS_HOTEL,
}
