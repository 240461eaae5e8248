/*
 * Reboots through the accessibility manager, and reports reboot support only on Lollipop or later
 * with the service enabled.
 */
package sos.control.power.reboot.a11y

import android.os.Build
import dev.zacsweers.metro.Inject
import sos.a11y.manager.SosAccessibilityManager
import sos.control.power.DeviceRebooter

/** [DeviceRebooter] implementation through accessibility services [SosAccessibilityManager]. */
@Inject
class A11yDeviceRebooter(private val manager: SosAccessibilityManager) : DeviceRebooter {

  /**
   * Below API 21 the short-circuit skips the manager query entirely.
   */
  override suspend fun canRebootDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && manager.isServiceEnabledBoxed()

  override suspend fun rebootDevice() = manager.reboot()
}
