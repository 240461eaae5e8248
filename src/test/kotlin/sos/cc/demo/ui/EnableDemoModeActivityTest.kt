package sos.cc.demo.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.datastore.core.DataStore
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import sos.demo.DemoDeviceUid
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.id.brandmodel.InvalidModelException
import sos.identity.IdentityManager
import sos.identity.UnsupportedDeviceException

/** Demo mode: an unsupported device is told why, and "continue anyway" gives it a demo UID. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EnableDemoModeActivityTest.App::class)
class EnableDemoModeActivityTest {

    class Store : DataStore<DemoDeviceUid?> {
        override val data = MutableStateFlow<DemoDeviceUid?>(null)
        override suspend fun updateData(transform: suspend (t: DemoDeviceUid?) -> DemoDeviceUid?) =
            transform(data.value).also { data.value = it }
    }

    class App : Application(), HasAndroidInjector {
        val demo = SynchronizedDataStoreListDemoMode(listOf(Store())) { DemoDeviceUid("demo-1") }
        private val identity = object : IdentityManager {
            override suspend fun getDeviceUid(): sos.identity.DeviceUid = throw UnsupportedDeviceException(InvalidModelException())
            override suspend fun verifyAutoVerification(): String = ""
            override suspend fun saveAutoVerification(): sos.identity.AutoVerification? = null
        }
        override fun androidInjector() = AndroidInjector<Any> {
            (it as EnableDemoModeActivity).viewModelProvider = javax.inject.Provider { EnableDemoModeViewModel(identity, demo) }
        }
    }

    @Test
    fun unsupportedDeviceContinuesInDemoMode() {
        val controller = Robolectric.buildActivity(EnableDemoModeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Missing model number", shadowOf(dialog).title.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val app = controller.get().application as App
        assertEquals(DemoDeviceUid("demo-1"), runBlocking { app.demo.getDeviceUidOrNull() })
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }
}
