package sos.cc.dev

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.adb.manager.AdbManager
import sos.adb.manager.AdbSettings
import sos.assignment.sync.SyncDeviceAssignment
import sos.control.net.manager.persistent.NetworkSettingsObserver
import sos.control.net.manager.persistent.PreferredNetworkApplier
import sos.control.net.manager.persistent.PreferredNetworkManager
import sos.control.power.ApplicationRestarter
import sos.control.screenshot.Screenshooter
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.allowCleartextTrafficOption
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding
import unnamed.JavaxFunction0Provider
import sos.testing.InMemoryDataStore

/** The developer options dialog opens; a changed option is stored when the app restarts from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeveloperOptionsDialogFragmentTest.App::class)
class DeveloperOptionsDialogFragmentTest {

    /** Answers what the dialog asks at start: no flows emit, system properties read empty. */
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        when {
            m.returnType == Flow::class.java -> emptyFlow<Any>()
            m.name == "get" -> ""
            else -> false
        }
    } as T

    class App : Application(), HasAndroidInjector {
        internal lateinit var inject: (DeveloperOptionsDialogFragment) -> Unit
        override fun androidInjector() = AndroidInjector<Any> { inject(it as DeveloperOptionsDialogFragment) }
    }

    @Test
    fun changedOptionIsStoredOnRestart() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as App
        val store = InMemoryDataStore(DeveloperOptions.EMPTY)
        val options = DataStoreDeveloperOptionsManager(store)
        var restarts = 0
        val restarter = object : ApplicationRestarter {
            override fun restartApplication(useStatusIntent: Boolean) { restarts++ }
        }
        val adbSettings = idle<AdbSettings>()
        val shooter = idle<Screenshooter>()
        val network = PreferredNetworkManager(idle(),
            NetworkSettingsObserver(idle(), idle(), app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
            PreferredNetworkApplier(idle(), idle()), idle())
        val factory = DeveloperOptionsViewModel_Factory({ AdbManager(adbSettings, idle(), idle()) }, { network }, { options },
            { emptyList<Any>() }, { restarter }, { idle<io.torronix.cc.admin.deviceowner.DeviceOwnerManager>() },
            JavaxFunction0Provider(object : dev.zacsweers.metro.Provider<Screenshooter> { override fun invoke() = shooter }),
            { SyncDeviceAssignment(app, idle(), options) }, { idle<sos.net.NetworkChecker>() },
            { idle<sos.info.network.NetworkInfoProvider>() })
        app.inject = { it.viewModelProvider = factory }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DeveloperOptionsDialogFragment()
        fragment.show(activity.supportFragmentManager, "developerOptions")
        shadowOf(Looper.getMainLooper()).idle()

        val binding = DialogDeveloperOptionsBinding.bind(fragment.requireView())
        binding.checkAllowCleartext.performClick()
        binding.buttonRestart.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AllowCleartextTraffic.YES, store.data.value[allowCleartextTrafficOption])
        assertEquals(1, restarts)
    }
}
