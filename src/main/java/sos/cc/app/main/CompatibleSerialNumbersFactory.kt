/*
 * Implements CompatibleSerialNumbers.Factory around the main switching provider and adds no
 * members.
 */
package sos.cc.app.main

import sos.identity.android.CompatibleSerialNumbers

internal class CompatibleSerialNumbersFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : CompatibleSerialNumbers.Factory
