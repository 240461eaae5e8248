/*
 * Implements ShellPluginExecutor.Factory; its constructor takes a SwitchingProvider as a plain
 * parameter rather than a property.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.plugin.helper.ShellPluginExecutor

internal class ShellPluginExecutorFactoryImpl(
	`provider`: SwitchingProvider<*>,
) : ShellPluginExecutor.Factory
