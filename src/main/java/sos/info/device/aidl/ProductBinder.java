/*
 * Serves IProduct calls by handing back the supplier binders held in a ProductServiceDelegate.
 * That delegate constructs this binder and owns every supplier it returns.
 */
package sos.info.device.aidl;

import sos.extra.function.aidl.IConditionalSupplier;

public final class ProductBinder extends IProduct.Stub {
    public final ProductServiceDelegate delegate;

    public ProductBinder(ProductServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public IConditionalSupplier getBrand() {
        return delegate.brandDelegate.getBinder();
    }

    @Override
    public int getInterfaceVersion() {
        // Clients receive version 1 for code 16777215.
        return 1;
    }

    @Override
    public IConditionalSupplier getModel() {
        return delegate.modelDelegate.getBinder();
    }

    @Override
    public IConditionalSupplier getSnapshot() {
        return delegate.snapshotDelegate.getBinder();
    }
}
