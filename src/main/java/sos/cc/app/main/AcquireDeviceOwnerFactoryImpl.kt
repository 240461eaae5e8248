/*
 * Implements AcquireDeviceOwner.Factory around a SwitchingProvider, which it keeps as its only
 * property.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.cc.ui.dangerous.AcquireDeviceOwner

internal class AcquireDeviceOwnerFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : AcquireDeviceOwner.Factory
