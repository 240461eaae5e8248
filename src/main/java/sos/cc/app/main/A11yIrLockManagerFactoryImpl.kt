/*
 * Implements A11yIrLockManager.Factory around the main component's SwitchingProvider, adding no
 * members of its own.
 */
package sos.cc.app.main

import sos.cc.app.main.MainProcessComponentImpl.SwitchingProvider
import sos.control.lock.ir.a11y.A11yIrLockManager

internal class A11yIrLockManagerFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : A11yIrLockManager.Factory
