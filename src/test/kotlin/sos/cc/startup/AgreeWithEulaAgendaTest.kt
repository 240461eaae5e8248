package sos.cc.startup

import android.app.Application
import android.content.pm.PackageManager
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.cc.legal.eula.AndroidEulaManager
import sos.cc.legal.eula.Eula

/** The setup's EULA step is asked for until the user has agreed to the agreement in force. */
@RunWith(RobolectricTestRunner::class)
class AgreeWithEulaAgendaTest {

    class Store : DataStore<Eula?> {
        override val data = MutableStateFlow<Eula?>(null)
        override suspend fun updateData(transform: suspend (t: Eula?) -> Eula?): Eula? = transform(data.value).also { data.value = it }
    }

    @Test
    fun askedUntilAgreed() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val eulas = AndroidEulaManager(app.assets, Store())
        val agenda = AgreeWithEulaAgenda(app, eulas)

        assertTrue(agenda.shouldPerformInteractively())
        eulas.agree(eulas.latestEula())
        assertFalse(agenda.shouldPerformInteractively())
    }
}
