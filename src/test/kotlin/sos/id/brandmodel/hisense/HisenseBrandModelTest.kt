/*
 * Sets a system property and the Build model so the brand-model source takes its control-service
 * path, registers a service for the bind intent, and then reads the model back.
 */
package sos.id.brandmodel.hisense

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import wf25e.com.geephon.msc.StandInControlService

/** Hisense WF25E: the model is read from the display's Geephon control service. */
@RunWith(RobolectricTestRunner::class)
class HisenseBrandModelTest {

    @Test
    fun wf25eModelComesFromTheControlService() = runBlocking {
        // The tenant property and the model together select the reading that goes through the
        // service.
        ShadowSystemProperties.override("ro.product.tenant", "GEEPHON")
        ShadowBuild.setModel("WF25E")
        val service = StandInControlService()
        // The service is seeded with the model string under key 9, and the source should return it
        // unchanged.
        service.set(9, "55WF25E")
        val app = RuntimeEnvironment.getApplication()
        // Robolectric hands this service to any bind of that intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.geephon.msc.service").setPackage("com.geephon.msc"),
            ComponentName("com.geephon.msc", "com.geephon.msc.ControlService"),
            service,
        )
        val brandModel = HisenseBrandModel(app)
        brandModel.canReadModel() // builds the manager, which binds the service
        // The bind completes on the main looper, which has to be idled before model() is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("55WF25E", brandModel.model().value)
    }
}
