/*
 * Checks that DemoModeAwareIdentityManager returns the demo UID when demo mode holds one.
 * Otherwise it falls back to AllwinnerIdentityManager, whose UID is an MD2 hex digest of
 * manufacturer, device, brand, model and Build.SERIAL joined with underscores.
 */
package sos.identity.android

import android.os.Build
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.demo.DemoDeviceUid
import sos.demo.DemoMode
import sos.identity.cc.DemoModeAwareIdentityManager

@RunWith(RobolectricTestRunner::class)
class AllwinnerIdentityTest {

    /**
     * Sets every Build value that goes into the UID, so both tests hash the same input; a null
     * demoUid makes demo mode report no UID.
     */
    private fun identities(demoUid: String?): DemoModeAwareIdentityManager {
        ShadowBuild.setManufacturer("Allwinner")
        ShadowBuild.setDevice("tulip")
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("A1")
        // Build.SERIAL is a static field and is written by reflection.
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "SN42")
        val demo = object : DemoMode {
            override suspend fun getDeviceUidOrNull() = demoUid?.let(::DemoDeviceUid)
            override suspend fun getOrCreateDeviceUid() = DemoDeviceUid(demoUid!!)
        }
        // Demo mode wraps the Android chain, so its UID is consulted before the build-derived one.
        return DemoModeAwareIdentityManager(AndroidIdentityManager(AllwinnerIdentityManager()) { null }, demo)
    }

    @Test
    fun allwinnerUidIsTheMd2OfTheBuildFieldsAndSerial() = runBlocking {
        // MD2 of "Allwinner_tulip_Acme_A1_SN42"
        assertEquals("00f9f1c54930e0c93d4b7144fb4170db", identities(null).getDeviceUid().value)
    }

    @Test
    fun demoUidTakesPrecedence() = runBlocking {
        assertEquals("demo-7", identities("demo-7").getDeviceUid().value)
    }
}
