/*
 * Implements A11yInputEventDispatcher.Factory by holding the main component's SwitchingProvider,
 * with no members of its own.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.input.a11y.A11yInputEventDispatcher

internal class A11yInputEventDispatcherFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : A11yInputEventDispatcher.Factory
