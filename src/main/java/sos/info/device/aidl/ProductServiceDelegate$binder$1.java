/*
 * Exposes a ProductServiceDelegate as an IProduct stub, answering each getter with the binder of
 * one of the delegate's three sub-delegates.
 */
package sos.info.device.aidl;

import sos.extra.function.aidl.IConditionalSupplier;

public final class ProductServiceDelegate$binder$1 extends IProduct.Stub {
    public final ProductServiceDelegate delegate;

    public ProductServiceDelegate$binder$1(ProductServiceDelegate productServiceDelegate) {
        this.delegate = productServiceDelegate;
    }

    @Override // sos.info.device.aidl.IProduct
    public final IConditionalSupplier getBrand() {
        // The binder is read from the delegate on every call; this stub keeps no reference to it.
        return this.delegate.brandDelegate.binder;
    }

    @Override // sos.info.device.aidl.IProduct
    public final IConditionalSupplier getModel() {
        return this.delegate.modelDelegate.binder;
    }

    @Override // sos.info.device.aidl.IProduct
    public final IConditionalSupplier getSnapshot() {
        return this.delegate.snapshotDelegate.binder;
    }
}
