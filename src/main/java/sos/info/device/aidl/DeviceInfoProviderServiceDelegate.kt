/*
 * Exposes device details over a binder interface. Each getter returns the binder of a delegate
 * that wraps one field of the injected field provider. Product goes through its own delegate,
 * which also supplies the snapshot. The provider is resolved with get() inside each lambda rather
 * than once at construction.
 */
package sos.info.device.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import app.device.providers.DeviceInfoFieldProvider
import javax.inject.Provider
import sos.extra.function.aidl.ConditionalSupplierServiceDelegate
import sos.extra.function.aidl.IConditionalSupplier
import sos.extra.function.aidl.StringSerializer

class DeviceInfoProviderServiceDelegate(
   scope: LifecycleCoroutineScope,
   private val delegate: Provider<DeviceInfoFieldProvider>
) {

   /**
    * Serial, firmware version and firmware type are all sent as strings through the shared string
    * serializer.
    */
   private val serialSupplier =
      ConditionalSupplierServiceDelegate(StringSerializer) { delegate.get().serial }

   private val productDelegate =
      ProductServiceDelegate(scope) { delegate.get().product }

   private val firmwareVersionSupplier =
      ConditionalSupplierServiceDelegate(StringSerializer) { delegate.get().firmwareVersion }

   private val firmwareTypeSupplier =
      ConditionalSupplierServiceDelegate(StringSerializer) { delegate.get().firmwareType }

   val binder: IDeviceInfoProvider = object : IDeviceInfoProvider.Stub() {

      override fun getFirmwareType(): IConditionalSupplier = firmwareTypeSupplier.binder

      override fun getFirmwareVersion(): IConditionalSupplier = firmwareVersionSupplier.binder

      // Throws IllegalStateException on every call.
      override fun getFrameworkSignatureSha256(): ByteArray = error("Unsupported.")

      override fun getProduct(): IProduct = productDelegate.binder

      override fun getProductSnapshot(): IConditionalSupplier = productDelegate.binder.snapshot

      override fun getSerial(): IConditionalSupplier = serialSupplier.binder
   }
}
