package sos.info.device.aidl;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import sos.device.info.ProductSnapshot;
import sos.extra.function.aidl.ConditionalSupplierServiceDelegate;
import sos.extra.function.aidl.StringSerializer;

import unnamed.DeviceInfoFieldProvider;
import unnamed.ProductFieldProvider;

/**
 * Owns the brand, model and snapshot supplier delegates plus the binder exposing them.
 */
public final class ProductServiceDelegate {
    public final DeviceInfoFieldProvider callback;
    public final ConditionalSupplierServiceDelegate<String> brandDelegate;
    public final ConditionalSupplierServiceDelegate<String> modelDelegate;
    public final ConditionalSupplierServiceDelegate<ProductSnapshot> snapshotDelegate;
    public final ProductBinder binder;

    public ProductServiceDelegate(LifecycleCoroutineScopeImpl coroutineScope, DeviceInfoFieldProvider callback) {
        this.callback = callback;
        // Indexes 0, 1 and 2 are distinct per delegate. Each provider gets this object before the
        // later fields are set.
        brandDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, new ProductFieldProvider(this, 0));
        modelDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, new ProductFieldProvider(this, 1));
        // The snapshot is encoded as a proto, while brand and model are plain strings.
        snapshotDelegate = new ConditionalSupplierServiceDelegate<>(
            SerializersKt.productSerializer, new ProductFieldProvider(this, 2));
        binder = new ProductBinder(this);
    }
}
