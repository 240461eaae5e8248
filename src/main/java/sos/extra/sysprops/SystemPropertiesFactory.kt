/*
 * Wraps the providers, in argument order, in one switching implementation. The cast is unchecked,
 * so each provider must supply SystemProperties.
 */
package sos.extra.sysprops

import javax.inject.Provider

/** Builds the system properties that try each provider's implementation in the order given. */
object SystemPropertiesFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(vararg providers: Provider<*>): SystemProperties =
        SwitchingSystemPropertiesImpl(providers.toList() as List<Provider<SystemProperties>>)
}
