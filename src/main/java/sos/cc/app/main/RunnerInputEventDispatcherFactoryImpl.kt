/*
 * Implements RunnerInputEventDispatcher.Factory; it keeps the given SwitchingProvider and declares
 * nothing else.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.input.runner.RunnerInputEventDispatcher

internal class RunnerInputEventDispatcherFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : RunnerInputEventDispatcher.Factory
