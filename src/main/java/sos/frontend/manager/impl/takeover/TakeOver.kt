/*
 * Runs three setup steps against one target string on the default coroutine context, in a fixed
 * order: grant permissions, allow app ops, then ignore battery optimizations. MetroFactory builds
 * the class from providers of those three step objects.
 */
package sos.frontend.manager.impl.takeover

import android.os.Bundle

import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import sos.extra.kotlinx.coroutines.runOnDefaultContext

@Inject
internal class TakeOver(
    private val grantPermissions: GrantPermissions,
    private val allowAppOps: AllowAppOps,
    private val ignoreBatteryOptimizations: IgnoreBatteryOptimizations,
) {

    internal fun perform(
        target: String,
        bundle: Bundle,
    ) = runOnDefaultContext {
        grantPermissions(target)
        allowAppOps(target)
        ignoreBatteryOptimizations(target)
    }

    class MetroFactory(
        private val grantPermissions: Provider<GrantPermissions>,
        private val allowAppOps: Provider<AllowAppOps>,
        private val ignoreBatteryOptimizations: Provider<IgnoreBatteryOptimizations>,
    ) : Factory<TakeOver> {
        /**
         * Each invoke asks every provider for an instance and builds a new TakeOver from them.
         */
        override fun invoke() = TakeOver(grantPermissions(), allowAppOps(), ignoreBatteryOptimizations())
    }
}
