/*
 * Supplies SynchronizedDataStoreListDemoMode instances to Dagger from a raw list provider and the
 * demo-mode device UID generator factory.
 */
package sos.demo.datastore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import sos.cc.injection.DemoModeModule_Companion_DeviceUidGeneratorFactory;

public final class SynchronizedDataStoreListDemoMode_Factory implements Factory<SynchronizedDataStoreListDemoMode> {

    /**
     * This is a raw Provider, so its value is cast to List in get; a non-list value would fail
     * there with ClassCastException.
     */
    public final Provider listProvider;

    public final DemoModeModule_Companion_DeviceUidGeneratorFactory
        deviceUidGeneratorProvider;

    public SynchronizedDataStoreListDemoMode_Factory(
        Provider listProvider,
        DemoModeModule_Companion_DeviceUidGeneratorFactory deviceUidGeneratorProvider
    ) {
        this.listProvider = listProvider;
        this.deviceUidGeneratorProvider = deviceUidGeneratorProvider;
    }

    @Override
    public SynchronizedDataStoreListDemoMode get() {
        // The generator's value is cast to a no-argument Kotlin Function0, and each call builds a
        // new demo-mode object.
        return new SynchronizedDataStoreListDemoMode(
            (List) listProvider.get(),
            (kotlin.jvm.functions.Function0) deviceUidGeneratorProvider.get()
        );
    }
}
