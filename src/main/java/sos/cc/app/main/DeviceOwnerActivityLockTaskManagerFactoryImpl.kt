/*
 * Implements DeviceOwnerActivityLockTaskManager.Factory, holding only a SwitchingProvider given at
 * construction.
 */
package sos.cc.app.main

import sos.cc.admin.locktask.manager.DeviceOwnerActivityLockTaskManager
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider

internal class DeviceOwnerActivityLockTaskManagerFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : DeviceOwnerActivityLockTaskManager.Factory
