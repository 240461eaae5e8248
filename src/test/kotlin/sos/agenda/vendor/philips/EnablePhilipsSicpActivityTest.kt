package sos.agenda.vendor.philips

import android.app.Activity
import android.app.Application
import android.os.Looper
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The vendor setup step turns SICP over LAN on and reports OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EnablePhilipsSicpActivityTest.App::class)
class EnablePhilipsSicpActivityTest {

    class App : Application(), HasAndroidInjector {
        val settings = object : PhilipsSicpLanSettings {
            override val sicpLanPort = MutableStateFlow(5000)
            override val sicpLanEnabled = MutableStateFlow(false)
            override suspend fun isSupported() = true
            override suspend fun restartSicpLanSocket() {}
            override suspend fun updateSicpLanEnabled(transform: (Boolean) -> Boolean) =
                transform(sicpLanEnabled.value).also { sicpLanEnabled.value = it }
        }
        override fun androidInjector() = AndroidInjector<Any> { (it as EnablePhilipsSicpActivity).settings = settings }
    }

    @Test
    fun enablesSicpOverLan() {
        val activity = Robolectric.buildActivity(EnablePhilipsSicpActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((activity.application as App).settings.sicpLanEnabled.value)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
