package sos.control.remotedesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.LazyValueSupplier;

/**
 * Stateless singleton counterpart of BrowserConnected, with isConnected false. Equality is by type
 * only, so the constant hashCode stays consistent with it.
 */
@Serializable
public final class BrowserDisconnected implements BrowserEvent {
    public static final BrowserDisconnected INSTANCE = new BrowserDisconnected();

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Serializer is created on first use; under PUBLICATION mode, concurrent first calls may
     * compute it more than once, but one value is kept.
     */
    public static final Lazy<KSerializer<BrowserDisconnected>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyValueSupplier(26));

    public final KSerializer<BrowserDisconnected> serializer() {
        return (KSerializer)serializerLazy.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BrowserDisconnected;
    }

    @Override
    public int hashCode() {
        return -661660509;
    }

    @Override
    public String toString() {
        return "BrowserDisconnected";
    }
}
