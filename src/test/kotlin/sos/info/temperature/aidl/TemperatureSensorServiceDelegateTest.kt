package sos.info.temperature.aidl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import unnamed.JavaxProvider
import sos.testing.mainLifecycleScope

/** Another app reads the display's temperature through the cloud control service: in kelvins. */
@RunWith(RobolectricTestRunner::class)
class TemperatureSensorServiceDelegateTest {

    @Test
    fun answersTheSensorsTemperatureInKelvins() {
        val sensor = object : TemperatureSensor {
            override suspend fun canSense() = true
            override suspend fun getTemperature() = Temperature(308.5)
            override fun observeTemperature(interval: Int): Flow<Temperature> = emptyFlow()
        }
        val delegate = TemperatureSensorServiceDelegate(
            UnsafePermissionChecker.INSTANCE, mainLifecycleScope(), JavaxProvider { sensor })
        assertEquals(308.5, delegate.binder.temperature, 0.0)
    }
}
