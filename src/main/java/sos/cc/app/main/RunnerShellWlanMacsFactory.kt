package sos.cc.app.main

import sos.id.wlanmac.runner.RunnerShellWlanMacs

/**
 * Implements RunnerShellWlanMacs.Factory around the main switching provider and adds no members.
 */
internal class RunnerShellWlanMacsFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : RunnerShellWlanMacs.Factory
