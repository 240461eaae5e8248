package sos.cc.ui.legal.eula

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import androidx.datastore.core.DataStore
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.torronix.cc.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.legal.eula.Eula

/** The EULA screen opens from its intent, shows the agreement in force and stores the agreement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EulaActivityTest.App::class)
class EulaActivityTest {

    class Store : DataStore<Eula?> {
        override val data = MutableStateFlow<Eula?>(null)
        override suspend fun updateData(transform: suspend (t: Eula?) -> Eula?): Eula? = transform(data.value).also { data.value = it }
    }

    class App : Application(), HasAndroidInjector {
        val store = Store()
        val eulas by lazy { AndroidEulaManager(assets, store) }
        override fun androidInjector() = AndroidInjector<Any> { (it as EulaActivity).viewModelProvider = javax.inject.Provider { EulaViewModel(eulas) } }
    }

    /** The agreements are read on the IO dispatcher: runs the main looper until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun acceptStoresTheAgreement() {
        val app = RuntimeEnvironment.getApplication() as App
        val intent = Intent(Intent.ACTION_VIEW).addCategory("io.torronix.intent.category.EULA").setPackage(app.packageName)
        assertEquals(EulaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(EulaActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.eulaWebView)!!
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("file:///android_asset/eula/2024-01-01.1.placeholder.html", shadowOf(webView).lastLoadedUrl)

        val button = activity.findViewById<Button>(R.id.eulaAcceptButton)!!
        assertFalse(button.isEnabled)
        activity.findViewById<CheckBox>(R.id.eulaCheckBox)!!.performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        idleUntil { activity.isFinishing }

        assertEquals(1, runBlocking { app.eulas.agreedVersion() })
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
