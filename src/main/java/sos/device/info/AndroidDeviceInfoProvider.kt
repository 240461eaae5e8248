/*
 * Gathers the device's serial, brand, model and firmware facts, each wrapped in a supplier built
 * from the IO dispatcher, a readiness check and a fetch block over an injected source. Brand and
 * model combine into a product snapshot, which both gates and feeds the firmware type. Property
 * initializers run top to bottom, so a supplier that reads another must be declared after it.
 */
package sos.device.info

import dev.zacsweers.metro.Inject
import java.util.concurrent.CancellationException
import android.os.Build
import kotlinx.coroutines.Dispatchers
import sos.device.info.firmware.Firmware
import sos.device.info.firmware.FirmwareType
import sos.extra.function.ConditionalSupplier
import sos.extra.function.LazyConditionalSupplier
import sos.id.brandmodel.BrandModel
import sos.id.serial.SerialNumbers

@Inject
class AndroidDeviceInfoProvider(
    private val brandModel: BrandModel,
    private val serialNumbers: SerialNumbers,
    private val firmware: Firmware,
    private val configuredFirmwareType: FirmwareType,
) : DeviceInfoProvider {

    /**
     * One dispatcher shared by every supplier in this class.
     */
    private val ioScheduler = Dispatchers.IO


    @JvmField
    val serial: ConditionalSupplier<String> =
        LazyConditionalSupplier(
            ioScheduler,
            serialNumbers::canRead,
            {
                serialNumbers.await().value
            }
        )


    @JvmField
    val product: Product = ProductImpl()

    private inner class ProductImpl : Product {

        override val brand: ConditionalSupplier<String> =
            LazyConditionalSupplier(
                ioScheduler,
                brandModel::canReadBrand,
                {
                    brandModel.brand().value
                }
            )

        override val model: ConditionalSupplier<String> =
            LazyConditionalSupplier(
                ioScheduler,
                brandModel::canReadModel,
                {
                    brandModel.model().value
                }
            )

        // Available only when both parts are; a part that fails is kept as a failed Result.
        override val snapshot: ConditionalSupplier<ProductSnapshot> =
            LazyConditionalSupplier(
                ioScheduler,
                { brand.isAvailable() && model.isAvailable() },
            ) {
                val brandResult: Result<String> = try {
                    Result.success(brand.await())
                } catch (e: CancellationException) {
                    // Rethrown so a cancelled read propagates instead of being stored as a failed
                    // brand.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Model is still read when brand failed, so the snapshot always carries both
                // outcomes.
                val modelResult: Result<String> = try {
                    Result.success(model.await())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                ProductSnapshot(brandResult, modelResult)
            }
    }

    /**
     * No readiness check is passed here, unlike the other suppliers; the cast throws
     * ClassCastException if firmware.get() returns a non-String.
     */
    @JvmField
    val firmwareVersion: ConditionalSupplier<String> =
        LazyConditionalSupplier(
            ioScheduler,
            block = {
                firmware.get() as String
            }
        )


    /**
     * Ready only once the snapshot is, which in turn needs both brand and model. This must stay
     * after product, since reading product before its initializer runs would find it null.
     */
    @JvmField
    val firmwareType: ConditionalSupplier<String> =
        LazyConditionalSupplier(
            ioScheduler,
            product.snapshot::isAvailable,
            {
                configuredFirmwareType.from(product.snapshot.await())
            }
        )

    /** Declared after firmwareType, which it reads. */
    @JvmField
    val firmwareInfo: FirmwareInfo = FirmwareInfo()

    /** The firmware as the update helpers read it. */
    inner class FirmwareInfo {
        // Suspends until firmwareType yields a value, or rethrows its failure.
        suspend fun getType(): String = firmwareType.await()
    }

    override fun getSerial(): ConditionalSupplier<String> = serial

    override fun getProduct(): Product = product

    override fun getFirmwareVersion(): ConditionalSupplier<String> = firmwareVersion

    override fun getFirmwareType(): ConditionalSupplier<String> = firmwareType

    /**
     * Read straight from the platform, with no supplier or readiness check.
     */
    override fun getBuildVersion(): String = Build.VERSION.RELEASE
}
