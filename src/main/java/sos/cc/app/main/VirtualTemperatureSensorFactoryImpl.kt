/*
 * Implements VirtualTemperatureSensor.Factory with an empty constructor and no members.
 */
package sos.cc.app.main

import sos.info.temperature.virtual.VirtualTemperatureSensor

internal class VirtualTemperatureSensorFactoryImpl(
) : VirtualTemperatureSensor.Factory
