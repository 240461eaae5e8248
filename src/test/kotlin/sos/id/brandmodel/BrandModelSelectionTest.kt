/*
 * Checks BrandModelFactory: the switching source picks among providers by readability, and
 * deduplicate strips the brand from the model.
 */
package sos.id.brandmodel

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrandModelSelectionTest {

    /**
     * One flag sets both brand and model readability.
     */
    private class Fixed(val readable: Boolean, val brand: String, val model: String) : BrandModel {
        override suspend fun canReadBrand() = readable
        override suspend fun brand() = Brand(brand)
        override suspend fun canReadModel() = readable
        override suspend fun model() = Model(model)
    }

    @Test
    fun firstReadableSourceWinsAndTheBrandIsStrippedFromTheModel() = runBlocking {
        val switching = BrandModelFactory.createSwitchingBrandModel(
            Provider<BrandModel> { Fixed(false, "Other", "Other X") },
            Provider<BrandModel> { Fixed(true, "Acme", "ACME-X1") },
            Provider<BrandModel> { Fixed(true, "Late", "Late Y") },
        )
        // deduplicate wraps the switching source and rewrites the model it returns.
        val brandModel = BrandModelFactory.deduplicate(switching)

        assertEquals("Acme", brandModel.brand().value)
        // "ACME-X1" loses the brand, matched regardless of case, and the hyphen after it, leaving
        // "X1"; the third provider is never used.
        assertEquals("X1", brandModel.model().value)
    }

    @Test(expected = SecurityException::class)
    fun noReadableSourceRefusesTheBrand() {
        runBlocking {
            // When no provider can read, brand throws SecurityException instead of returning a
            // value.
            BrandModelFactory.createSwitchingBrandModel(Provider<BrandModel> { Fixed(false, "A", "B") }).brand()
        }
    }
}
