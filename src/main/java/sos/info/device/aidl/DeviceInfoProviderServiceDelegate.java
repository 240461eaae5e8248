package sos.info.device.aidl;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import sos.extra.function.aidl.ConditionalSupplierServiceDelegate;
import sos.extra.function.aidl.StringSerializer;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.DeviceInfoFieldProvider;
import unnamed.JavaxFunction0Provider;

/**
 * Owns one supplier delegate per device field and the binder that exposes them.
 */
public final class DeviceInfoProviderServiceDelegate {
    public final JavaxFunction0Provider dispatcher;
    public final PermissionChecker permissionChecker;
    public final ConditionalSupplierServiceDelegate<String> serialDelegate;
    public final ProductServiceDelegate productDelegate;
    public final ConditionalSupplierServiceDelegate<String> firmwareVersionDelegate;
    public final ConditionalSupplierServiceDelegate<String> firmwareTypeDelegate;
    public final DeviceInfoProviderBinder binder;

    public DeviceInfoProviderServiceDelegate(PermissionChecker permissionChecker, LifecycleCoroutineScopeImpl coroutineScope, JavaxFunction0Provider dispatcher) {
        this.permissionChecker = permissionChecker;
        this.dispatcher = dispatcher;
        // Each field provider gets this object before the later fields are assigned, so it must
        // not read them during construction.
        serialDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, new DeviceInfoFieldProvider(this, 0));
        // Indexes 0 to 3 are distinct, one per delegate.
        productDelegate = new ProductServiceDelegate(coroutineScope, new DeviceInfoFieldProvider(this, 1));
        firmwareVersionDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, new DeviceInfoFieldProvider(this, 2));
        firmwareTypeDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, new DeviceInfoFieldProvider(this, 3));
        // Built last, so every delegate field is already assigned when the binder receives this
        // object.
        binder = new DeviceInfoProviderBinder(this);
    }
}
