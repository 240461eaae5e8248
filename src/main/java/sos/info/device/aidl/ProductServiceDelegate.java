/*
 * Owns the server-side suppliers for product data: brand and model as strings, and the snapshot
 * through a proto-based serializer. It also holds the ProductBinder that exposes them.
 */
package sos.info.device.aidl;

import androidx.lifecycle.LifecycleCoroutineScope;

import javax.inject.Provider;

import sos.device.info.Product;

import sos.device.info.ProductSnapshot;
import sos.extra.function.aidl.ConditionalSupplierServiceDelegate;
import sos.extra.function.aidl.StringSerializer;


public final class ProductServiceDelegate {
    /**
     * Queried by each supplier lambda. A null Product fails only when that supplier is invoked,
     * not at construction.
     */
    public final Provider<Product> callback;
    public final ConditionalSupplierServiceDelegate<String> brandDelegate;
    public final ConditionalSupplierServiceDelegate<String> modelDelegate;
    public final ConditionalSupplierServiceDelegate<ProductSnapshot> snapshotDelegate;
    public final ProductBinder binder;

    public ProductServiceDelegate(LifecycleCoroutineScope coroutineScope, Provider<Product> callback) {
        this.callback = callback;
        // Each provider reads callback.get() anew on every call.
        brandDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, () -> callback.get().getBrand());
        modelDelegate = new ConditionalSupplierServiceDelegate<>(
            StringSerializer.INSTANCE, () -> callback.get().getModel());
        // Unlike the two string fields, the snapshot is encoded with the ProductProto-based
        // serializer from SerializersKt.
        snapshotDelegate = new ConditionalSupplierServiceDelegate<>(
            SerializersKt.getProductSerializer(), () -> callback.get().getSnapshot());
        // Assigned last, so every supplier exists before ProductBinder can hand it out.
        binder = new ProductBinder(this);
    }
}
