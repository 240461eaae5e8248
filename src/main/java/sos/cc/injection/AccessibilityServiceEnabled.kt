/*
 * Suspending check that asks the accessibility manager whether it is enabled.
 */
package sos.cc.injection

import sos.a11y.manager.SosAccessibilityManager

internal class AccessibilityServiceEnabled(
    private val manager: SosAccessibilityManager
) {
    suspend operator fun invoke() = manager.isEnabled()
}
