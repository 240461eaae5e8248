/*
 * Builds a SwitchingRunnerImpl from an ordered set of Runner providers, both as top-level
 * functions and as static methods on RunnerFactory for Java callers. Each factory keeps the order
 * it is given, and that order decides which runner is tried first.
 */
@file:JvmName("RunnerFactoryKt")

package sos.extra.cmd.runner

import javax.inject.Provider

fun createFromDelegates( delegates: List<Provider<Runner>> ): Runner =
    SwitchingRunnerImpl(delegates)

fun createFromProviders( vararg providers: Provider<Runner> ): Runner =
    SwitchingRunnerImpl(providers.toList())

/** The same factories for callers that name the file (and for Java). */
object RunnerFactory {
    @JvmStatic
    fun createFromDelegates(delegates: List<Provider<Runner>>): Runner = SwitchingRunnerImpl(delegates)

    @JvmStatic
    fun createFromProviders(vararg providers: Provider<Runner>): Runner = SwitchingRunnerImpl(providers.toList())

    // Other names callers use.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(delegates: List<Provider<out Runner>>): Runner = SwitchingRunnerImpl(delegates as List<Provider<Runner>>)

    // The cast is unchecked, but a Provider<out Runner> can only yield a Runner, and get is all
    // SwitchingRunnerImpl calls on it.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(vararg providers: Provider<out Runner>): Runner = SwitchingRunnerImpl(providers.toList() as List<Provider<Runner>>)
}
