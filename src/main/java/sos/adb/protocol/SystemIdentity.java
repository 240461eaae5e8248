/*
 * Describes one side of an ADB connection by type, product and model, and renders them as the
 * colon-separated identity string. Two lazy fields are built by SystemIdentityLazyInit with
 * selectors 0 and 1 and computed on first access. Mode NONE does no locking, so concurrent first
 * access may run an initializer more than once.
 */
package sos.adb.protocol;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.SystemIdentityLazyInit;

public final class SystemIdentity {
    public final String product;
    public final Lazy finalIdentity$delegate;
    public final String model;
    public final SystemType type;
    public final Lazy typeString$delegate;

    public SystemIdentity(SystemType type, String product, String model) {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        type.getClass();
        product.getClass();
        model.getClass();
        this.type = type;
        this.product = product;
        this.model = model;
        this.typeString$delegate = LazyKt.lazy(lazyThreadSafetyMode, new SystemIdentityLazyInit(this, 0));
        this.finalIdentity$delegate = LazyKt.lazy(lazyThreadSafetyMode, new SystemIdentityLazyInit(this, 1));
    }

    public SystemIdentity(SystemType type) {
        // Product and model are empty, so toString gives the type value followed by "::".
        this(type, "", "");
    }

    @Override
    public final String toString() {
        // Fields are joined with ':' in the order type, product, model, which is the layout
        // parseConnectionSpec splits and reads back by index.
        return this.type.value + ':' + this.product + ':' + this.model;
    }
}
