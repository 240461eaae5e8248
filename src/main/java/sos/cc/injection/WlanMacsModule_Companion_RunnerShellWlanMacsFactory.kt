/*
 * Builds a RunnerShellWlanMacs from a shell Runner and a HasWifiManager taken from the injected
 * factory implementation. Each get() picks the runner again: either the delegate's own runner, or
 * one that RunnerFactory builds around the delegate.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import lambdas.SharedLambda
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.RunnerFactory
import sos.extra.selinux.SELinuxCompat
import sos.id.wlanmac.android.HasWifiManager
import sos.id.wlanmac.runner.RunnerShellWlanMacs
import sos.id.wlanmac.runner.RunnerShellWlanMacs_Factory_Impl

class WlanMacsModule_Companion_RunnerShellWlanMacsFactory(
    private val factoryInstance: InstanceFactory<RunnerShellWlanMacs.Factory>,
    private val defaultRunnerProvider: DelegateFactory<Runner>,
) : Factory<RunnerShellWlanMacs> {

    override fun get(): RunnerShellWlanMacs {
        val factory = factoryInstance.get()
        // Only the provider is kept here, not its value, because the else branch passes the
        // provider itself to RunnerFactory.create.
        val defaultRunner = defaultRunnerProvider
        // On API 30+ with SELinux support the default runner is used as is,
        // otherwise RunnerFactory builds one around it.
        val runner: Runner = if (Build.VERSION.SDK_INT >= 30 && SELinuxCompat.isEnforcing()) {
            defaultRunner.get() as Runner
        } else {
            RunnerFactory.create(SharedLambda(6), defaultRunner)
        }
        // The factory must be the generated RunnerShellWlanMacs_Factory_Impl; any other
        // implementation throws ClassCastException here.
        val manager = (factory as RunnerShellWlanMacs_Factory_Impl).delegateFactory.wifiManagerProvider.get() as HasWifiManager
        return RunnerShellWlanMacs(runner, manager)
    }
}
