/*
 * Supplies a suspend Boolean check. The static helper wraps the resolved SosAccessibilityManager
 * in AccessibilityServiceEnabled and returns a reference to its invoke. get() feeds it the
 * provider's instance.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.a11y.manager.SosAccessibilityManager

class ManagementCapabilitiesTelemetryModule_AccessibilityServiceFactory(
    val accessibilityManagerProvider: Provider<*>
) : Factory<suspend () -> Boolean> {

    companion object {
        @JvmStatic
        fun provideAccessibilityService(accessibilityManager: SosAccessibilityManager): suspend () -> Boolean =
            AccessibilityServiceEnabled(accessibilityManager)::invoke
    }

    override fun get(): suspend () -> Boolean =
        provideAccessibilityService(
            accessibilityManagerProvider.get() as SosAccessibilityManager
        )
}
