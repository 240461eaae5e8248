/*
 * Implements DaggerMetricRegistry.Factory by keeping the main component's SwitchingProvider; it
 * declares no other members.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.telemetry.dagger.DaggerMetricRegistry

internal class DaggerMetricRegistryFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : DaggerMetricRegistry.Factory
