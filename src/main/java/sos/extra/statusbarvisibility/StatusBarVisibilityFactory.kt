/*
 * Wraps the providers, in argument order, in one switching status bar visibility. The unchecked
 * cast only drops the out projection and checks nothing at runtime.
 */
package sos.extra.statusbarvisibility

import javax.inject.Provider

/** Builds the status bar visibility that hands each call to the first provider's implementation that can control it. */
object StatusBarVisibilityFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(vararg providers: Provider<out StatusBarVisibility>): StatusBarVisibility =
        SwitchingStatusBarVisibilityImpl(providers.toList() as List<Provider<StatusBarVisibility>>)
}
