package io.torronix.vendor.tpv.scalar

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tpv.scalar.StandInScalarService

@RunWith(RobolectricTestRunner::class)
class ScalarServiceConnectionTest {

    @Test
    fun scalarServiceOfAnInstalledAppIsNotLoaded() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName("com.tpv.ScalarService", "com.tpv.ScalarService.ScalarService")
        // Installed as an app, not with the display's own packages.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = component.packageName })
        shadowOf(app).setComponentNameAndServiceForBindService(component, StandInScalarService.Stub())

        ScalarServiceConnection(app, Handler(Looper.getMainLooper()), component).bind()
        assertThrows(SecurityException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
