/*
 * Acceptance tests that read each device-information source on the running device and fail on an
 * error or a timeout. Metro injects the providers and sensors, and the device and network
 * providers are cast to their Android implementations. Each body runs inside runOnDefaultContext,
 * checks isAvailable() through Assume.assumeTrue, and then awaits the value. Network interfaces
 * skip the availability check and treat an empty list as a failure.
 */
package io.torronix.test.acceptance.info

import dev.zacsweers.metro.Inject

import io.torronix.test.acceptance.Assume
import io.torronix.test.acceptance.Test

import sos.device.info.AndroidDeviceInfoProvider
import sos.device.info.DeviceInfoProvider
import sos.extra.kotlinx.coroutines.runOnDefaultContext
import sos.info.cpu.CpuUtilizationSensor
import sos.info.network.NetworkInfoProvider
import sos.info.network.android.AndroidNetworkInfoProvider
import sos.info.temperature.TemperatureSensor

class InfoAcceptanceTest
    @Inject
    constructor(
        private val deviceInfoProvider: DeviceInfoProvider,
        private val networkInfoProvider: NetworkInfoProvider,
        private val temperatureSensor: TemperatureSensor,
        private val cpuUtilizationSensor: CpuUtilizationSensor,
    ) {
        // The same 10_000L timeout sits on every test, so an await that never completes ends the
        // test instead of stalling the run.
        @Test(timeout = 10_000L)
        fun getBrand() {
            runOnDefaultContext {
                // The cast throws ClassCastException if the bound DeviceInfoProvider is another
                // implementation, which fails the test rather than skipping it.
                val brand = (deviceInfoProvider as AndroidDeviceInfoProvider).product.brand
                // The guard comes before await so that a device lacking this value reports an
                // assumption message instead of a test failure.
                Assume.assumeTrue("Brand isn't available.", brand.isAvailable())
                brand.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getCpuUtilization() {
            runOnDefaultContext {
                // The sensor itself is both the availability check and the awaited value, with no
                // provider cast needed.
                Assume.assumeTrue("getCpuUtilization not supported.", cpuUtilizationSensor.isAvailable())
                cpuUtilizationSensor.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getFirmwareType() {
            runOnDefaultContext {
                val firmwareType = (deviceInfoProvider as AndroidDeviceInfoProvider).firmwareTypeSupplier
                Assume.assumeTrue("Firmware type isn't available.", firmwareType.isAvailable())
                firmwareType.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getFirmwareVersion() {
            runOnDefaultContext {
                val firmwareVersion = (deviceInfoProvider as AndroidDeviceInfoProvider).firmwareVersion
                Assume.assumeTrue("Firmware version isn't available.", firmwareVersion.isAvailable())
                firmwareVersion.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getModel() {
            runOnDefaultContext {
                val model = (deviceInfoProvider as AndroidDeviceInfoProvider).product.model
                Assume.assumeTrue("Model isn't available.", model.isAvailable())
                model.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getNetworkInterfaces() {
            runOnDefaultContext {
                val networkInterfaces = (networkInfoProvider as AndroidNetworkInfoProvider).getNetworkInterfaces()
                // An empty result is the only failure condition here, and any returned interface
                // passes.
                if (networkInterfaces.isEmpty()) {
                    throw AssertionError("No network interfaces.")
                }
            }
        }

        @Test(timeout = 10_000L)
        fun getSerial() {
            runOnDefaultContext {
                val serial = (deviceInfoProvider as AndroidDeviceInfoProvider).serial
                Assume.assumeTrue("Serial isn't available.", serial.isAvailable())
                serial.await()
            }
        }

        @Test(timeout = 10_000L)
        fun getTemperature() {
            runOnDefaultContext {
                // The guard runs before await, so hardware without a temperature reading is
                // reported through Assume rather than as a failure.
                Assume.assumeTrue("getTemperature not supported.", temperatureSensor.isAvailable())
                temperatureSensor.await()
            }
        }
    }
