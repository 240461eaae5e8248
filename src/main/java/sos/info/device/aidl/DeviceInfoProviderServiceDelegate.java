/*
 * Builds and owns the server-side parts of device info: one ConditionalSupplierServiceDelegate for
 * each of serial, firmware version and firmware type, a ProductServiceDelegate for product data,
 * and the DeviceInfoProviderBinder that exposes them all. Values are pulled through the dispatcher
 * only when a supplier is invoked, not captured at construction.
 */
package sos.info.device.aidl;

import androidx.lifecycle.LifecycleCoroutineScope;

import sos.device.info.DeviceInfoProvider;

import sos.extra.function.aidl.ConditionalSupplierServiceDelegate;
import sos.extra.function.aidl.StringSerializer;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.JavaxFunction0Provider;

public final class DeviceInfoProviderServiceDelegate {
    /**
     * Source of the DeviceInfoProvider that every supplier lambda below calls into.
     */
    public final JavaxFunction0Provider<DeviceInfoProvider> dispatcher;
    /**
     * DeviceInfoProviderBinder.onTransact reads this to gate every incoming call.
     */
    public final PermissionChecker permissionChecker;
    public final ConditionalSupplierServiceDelegate<String> serialDelegate;
    public final ProductServiceDelegate productDelegate;
    public final ConditionalSupplierServiceDelegate<String> firmwareVersionDelegate;
    public final ConditionalSupplierServiceDelegate<String> firmwareTypeDelegate;
    public final DeviceInfoProviderBinder binder;

    public DeviceInfoProviderServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScope coroutineScope, JavaxFunction0Provider<DeviceInfoProvider> dispatcher) {
        this.permissionChecker = permissionChecker;
        this.dispatcher = dispatcher;
        // Each field provider reads dispatcher.get() anew on every call.
        serialDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, () -> dispatcher.get().getSerial());
        // The product getter is wrapped as a Provider, so ProductServiceDelegate can query it
        // again for each field.
        productDelegate = new ProductServiceDelegate(coroutineScope, () -> dispatcher.get().getProduct());
        firmwareVersionDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, () -> dispatcher.get().getFirmwareVersion());
        firmwareTypeDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, () -> dispatcher.get().getFirmwareType());
        // Created last, so every delegate field is assigned before the binder that reads them
        // exists.
        binder = new DeviceInfoProviderBinder(this);
    }
}
