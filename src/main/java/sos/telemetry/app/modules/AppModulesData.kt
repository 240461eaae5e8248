/*
 * Serializable snapshot of two installed flags, printed compactly by toString.
 */
package sos.telemetry.app.modules

import kotlinx.serialization.Serializable

@Serializable data class AppModulesData(val management: Boolean, val front: Boolean) {
  override fun toString(): String = "(management=$management, front=$front)"
}
