package sos.cc.app.main

import sos.cc.log.ReleaseTree

/**
 * Implements ReleaseTree.Factory around the main switching provider and adds no members.
 */
internal class ReleaseTreeFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : ReleaseTree.Factory
