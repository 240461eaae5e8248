package sos.cc.admin

import android.app.Activity
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Looper
import android.os.PersistableBundle
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.dev.options.DeveloperOptions
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.kiosk.kioskModePolicyOption
import sos.dev.options.loader.DeveloperOptionsLoader
import sos.dev.options.manager.DeveloperOptionsManager
import sos.identity.AutoVerification
import sos.identity.AutoVerificationManager
import sos.identity.loader.AutoVerificationLoader
import unnamed.ViewModelFactory

/** The provisioning admin-extras screen stores the developer options it is handed, then finishes with OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdminExtrasLoaderActivityTest.App::class)
class AdminExtrasLoaderActivityTest {

    class App : Application(), HasAndroidInjector {
        val options = MutableStateFlow(DeveloperOptions.EMPTY)

        private val manager = object : DeveloperOptionsManager {
            override val developerOptions = options
            override suspend fun updateDeveloperOptions(transform: suspend DeveloperOptions.() -> DeveloperOptions) =
                options.value.transform().also { options.value = it }
        }

        override fun androidInjector() = AndroidInjector<Any> {
            (it as AdminExtrasLoaderActivity).viewModelFactory = ViewModelFactory(Provider {
                AdminExtrasLoaderViewModel(
                    DeveloperOptionsLoader(manager, listOf(kioskModePolicyOption)),
                    AutoVerificationLoader(object : AutoVerificationManager {
                        override suspend fun updateAutoVerification(update: AutoVerification.() -> AutoVerification) = error("no id extras given")
                    }),
                )
            })
        }
    }

    @Test
    fun loadsTheDeveloperOptionsAndFinishes() {
        val extras = PersistableBundle().apply { putString("sos.dev.kiosk_mode_policy", "KIOSK_AS_HOTEL") }
        val intent = Intent(RuntimeEnvironment.getApplication(), AdminExtrasLoaderActivity::class.java)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
        val activity = Robolectric.buildActivity(AdminExtrasLoaderActivity::class.java, intent).setup().get()
        // The loader works on a background dispatcher.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(20)
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val app = activity.application as App
        assertEquals(KioskModePolicy.KIOSK_AS_HOTEL, app.options.value[kioskModePolicyOption])
    }
}
