/*
 * Produces a Cmd by calling create on the Cmd.Factory taken from the provider on each get.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.extra.cmd.runtime.Cmd

class CmdModule_Companion_CmdFactory(
    val factoryProvider: Provider<Cmd.Factory>,
) : Factory<Cmd> {
    override fun get(): Cmd = factoryProvider.get().create()
}
