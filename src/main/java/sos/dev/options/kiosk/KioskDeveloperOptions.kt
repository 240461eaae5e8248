/*
 * Defines the kiosk mode policy developer option and exposes it again as a JVM static field.
 */
package sos.dev.options.kiosk

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import sos.dev.options.DeveloperOption

public val kioskModePolicyOption: DeveloperOption<KioskModePolicy> = object :
  DeveloperOption<KioskModePolicy> {
  override val serializer: KSerializer<KioskModePolicy> = KioskModePolicy.serializer()
  override val name: String = "KIOSK_MODE_POLICY"
  override fun defaultValue(): KioskModePolicy = KioskModePolicy.DEFAULT

  // Strings are quoted and decoded as JSON, so they must match a constant name exactly, like
  // KIOSK_AS_HOTEL, or a SerializationException is thrown; other input, null included, throws
  // IllegalArgumentException.
  override fun parseValue(value: Any?): KioskModePolicy {
    return when (value) {
      is KioskModePolicy -> value
      is String -> Json.decodeFromString(serializer, """"$value"""")
      else -> throw IllegalArgumentException("Unsupported value: '$value' of type ${value?.javaClass}")
    }
  }

  override fun toString(): String = "$name"
}

/** The kiosk mode policy option under the name the developer options screen uses. */
@JvmField
public val kioskModePolicy: DeveloperOption<KioskModePolicy> = kioskModePolicyOption
