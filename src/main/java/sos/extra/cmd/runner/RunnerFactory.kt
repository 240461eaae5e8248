@file:JvmName("RunnerFactory")

package sos.extra.cmd.runner

import javax.inject.Provider

/**
 * Providers are resolved on each execute, in list order.
 */
fun createFromDelegates( delegates: List<Provider<Runner>> ): Runner =
    SwitchingRunnerImpl(delegates)

fun createFromProviders( vararg providers: Provider<Runner> ): Runner =
    SwitchingRunnerImpl(providers.toList())
