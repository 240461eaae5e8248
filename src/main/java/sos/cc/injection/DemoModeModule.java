/*
 * Wires demo-mode storage for a DemoDeviceUid into a Metro graph. The Companion exposes a
 * stateless id generator and factories for a context-backed DataStore with a JSON serializer, a
 * legacy DataStore with a string serializer, and an ordered list of tagged stores built from two
 * provided stores. The list always starts with the store tagged "private" and adds the one tagged
 * "public" only when external storage is not removable. Both DataStore factories build a new store
 * on every invoke.
 */
package sos.cc.injection;

import android.content.Context;
import android.os.Environment;

import androidx.datastore.core.DataStore;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import sos.cc.demo.DemoDeviceUidJsonSerializer;
import sos.cc.demo.DemoDeviceUidStringSerializer;
import sos.cc.demo.TaggedDataStore;
import sos.demo.DemoDeviceUid;
import sos.extra.androidx.datastore.core.DataStoreFactory;

import unnamed.ContextFileSupplier;
import unnamed.DeviceValueSupplier;
import unnamed.JavaxFunction0Provider;

public interface DemoModeModule {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * Returns the same shared generator instance that DeviceUidGeneratorMetroFactory hands
         * out.
         */
        public static Function0 deviceUidGenerator() {
            return DemoModeModule$Companion$DeviceUidGenerator$1.instance;
        }

        // *** NEW DATASTORES ***

        public static final class DataStoreMetroFactory implements Factory<DataStore<DemoDeviceUid>> {
            public static final FactoryCompanion Companion = new FactoryCompanion();
            public final InstanceFactory contextFactory;

            public DataStoreMetroFactory(InstanceFactory contextFactory) {
                this.contextFactory = contextFactory;
            }

            @Override
            public final DataStore<DemoDeviceUid> invoke() {
                Context context = (Context) this.contextFactory.c;
                // A new DataStore is created on every invoke, each with its own file supplier
                // built from this context.
                return DataStoreFactory.create(
                        DemoDeviceUidJsonSerializer.INSTANCE,
                        null,
                        new ContextFileSupplier(context, 10),
                        14
                );
            }

            public static final class FactoryCompanion {}
        }

        /**
         * Combines the two provided stores into one list in a fixed order, with the private store
         * first.
         */
        public static final class DemoModeStorageMetroFactory
                implements Factory<List<? extends DataStore<DemoDeviceUid>>> {
            public static final FactoryCompanion Companion = new FactoryCompanion();
            public final Provider privateStoreProvider;
            public final Provider publicStoreProvider;

            public DemoModeStorageMetroFactory(Provider privateStoreProvider, Provider publicStoreProvider) {
                this.privateStoreProvider = privateStoreProvider;
                this.publicStoreProvider = publicStoreProvider;
            }

            @Override
            public final List<? extends DataStore<DemoDeviceUid>> invoke() {
                // The private store is requested on every call, whatever the storage state.
                DataStore privateStore = (DataStore) this.privateStoreProvider.invoke();
                JavaxFunction0Provider publicStore = JavaxInteropKt.a(this.publicStoreProvider);
                var storages = CollectionsKt.<TaggedDataStore<DemoDeviceUid>>b();
                // Added first, so the private store always sits at index 0.
                storages.add(new TaggedDataStore(privateStore, "private"));
                // The public store is only used when external storage cannot be removed.
                if (!Environment.isExternalStorageRemovable()) {
                    // get is reached only inside this branch, so with removable storage the public
                    // store is never requested, and a null from it throws NullPointerException.
                    // Removable storage gives [private]; non-removable storage gives [private,
                    // public].
                    DataStore store = (DataStore) Objects.requireNonNull(publicStore.get());
                    storages.add(new TaggedDataStore(store, "public"));
                }
                return CollectionsKt.<TaggedDataStore<DemoDeviceUid>>a(storages);
            }

            public static final class FactoryCompanion {}
        }

        /**
         * Hands out the stateless shared generator. Calling the generator, not this factory, is
         * what yields each new id.
         */
        public static final class DeviceUidGeneratorMetroFactory implements Factory<Function0<? extends DemoDeviceUid>> {
            public static final DeviceUidGeneratorMetroFactory INSTANCE = new DeviceUidGeneratorMetroFactory();

            @Override
            public final Function0<? extends DemoDeviceUid> invoke() {
                return DemoModeModule$Companion$DeviceUidGenerator$1.instance;
            }
        }

        // *** LEGACY DATASTORE ***

        public static final class LegacyCoreAppDataStoreMetroFactory implements Factory<DataStore<DemoDeviceUid>> {
            public static final LegacyCoreAppDataStoreMetroFactory INSTANCE = new LegacyCoreAppDataStoreMetroFactory();

            @Override
            public final DataStore<DemoDeviceUid> invoke() {
                // Builds a new store on each invoke with the string serializer and a device-value
                // supplier instead of a context file, so this factory needs no Context binding.
                return DataStoreFactory.create(
                        DemoDeviceUidStringSerializer.INSTANCE,
                        null,
                        new DeviceValueSupplier(6),
                        14
                );
            }
        }

    }

}
