/*
 * Implements CompatibleBrandModel.Factory around the main switching provider and adds no members.
 */
package sos.cc.app.main

import sos.identity.android.CompatibleBrandModel

internal class CompatibleBrandModelFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : CompatibleBrandModel.Factory
