package sos.control.remotedesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import unnamed.LazyValueSupplier;

/**
 * Stateless singleton event. Any two instances are equal, so equals checks only the type and
 * hashCode is a fixed constant.
 */
@Serializable
public final class BrowserConnected implements BrowserEvent {
    public static final BrowserConnected INSTANCE = new BrowserConnected();

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Serializer is created on first use. PUBLICATION mode lets racing first calls each compute
     * one, but all callers then see one published value.
     */
    public static final Lazy<KSerializer<BrowserConnected>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyValueSupplier(25));

    public final KSerializer<BrowserConnected> serializer() {
        return (KSerializer)serializerLazy.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BrowserConnected;
    }

    @Override
    public int hashCode() {
        return -1906270815;
    }

    @Override
    public String toString() {
        return "BrowserConnected";
    }
}
