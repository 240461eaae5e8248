/*
 * Checks that Device's brand flags follow the Build brand and model set through ShadowBuild; each
 * test fixes the brand once and then swaps only the model, so any change in a flag comes from the
 * model alone.
 */
package sos.device

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceBrandTest {

    @Test
    fun benqSignageAndSl2kModelsTakeSeparatePaths() {
        ShadowBuild.setBrand("BenQ")
        ShadowBuild.setModel("SL6502K")
        assertTrue(Device.isBenq2k)
        assertFalse(Device.isBenq)

        ShadowBuild.setModel("ST5502")
        assertTrue(Device.isBenq)
        assertFalse(Device.isBenq2k)
    }

    @Test
    fun philipsTabletsAreTheWholeBdlTModels() {
        ShadowBuild.setBrand("PHILIPS")
        ShadowBuild.setModel("10BDL3051T")
        assertTrue(Device.isPhilipsTablet)

        // One extra letter after the T ends the match, so the whole model has to match.
        ShadowBuild.setModel("10BDL3051TX")
        assertFalse(Device.isPhilipsTablet)
    }
}
