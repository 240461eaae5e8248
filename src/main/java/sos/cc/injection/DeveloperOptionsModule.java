/*
 * Provides the developer-option bindings: a JSON-backed DataStore for the persisted options, a
 * manager that wraps that store together with computed defaults, and the fixed list of known
 * options. The manager factory computes two defaults, whether the device name may be synced and
 * the build region. It writes each default as a JSON system property under the sos.dev. prefix,
 * then hands the defaults' key set to DeveloperOptionsManagerCompat along with the store-backed
 * manager. The system properties are set again on every invoke call, so each new manager rewrites
 * them.
 */
package sos.cc.injection;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.MultiProcessDataStoreFactory;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

import sos.cc.BuildConfig;
import sos.cc.dev.CcDeveloperOptionsKt;
import sos.cc.dev.CcDeveloperOptionsSerializer;
import sos.cc.dev.DeveloperOptionsManagerCompat;
import sos.dev.options.DeveloperOption;
import sos.dev.options.DeveloperOptions;
import sos.dev.options.ListDeveloperOption;
import sos.dev.options.environment.EnvironmentDeveloperOptionsKt;
import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;
import sos.dev.options.os.AllowSyncDeviceName;
import sos.dev.options.os.OsDeveloperOptionsKt;
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer;

import unnamed.MultiCaseMapper;
import unnamed.ResourceUtils;
import unnamed.ContextFileSupplier;

public interface DeveloperOptionsModule {
    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        public static final Companion INSTANCE = new Companion();

        /**
         * Builds a multi-process DataStore that encodes DeveloperOptions as JSON through
         * kotlinx.serialization with the default Json configuration, giving DeveloperOptions.EMPTY
         * to the serializer as its default value.
         */
        public static final class DataStoreMetroFactory implements Factory<DataStore<DeveloperOptions>> {

            public static final DataStoreCompanion Companion = new DataStoreCompanion();
            public final InstanceFactory contextFactory;

            public DataStoreMetroFactory(InstanceFactory contextFactory) {
                this.contextFactory = contextFactory;
            }

            @Override
            public final DataStore<DeveloperOptions> invoke() {
                // The value held by the injected instance factory is cast to Context and is used
                // only to build the ContextFileSupplier below.
                Context context = (Context) this.contextFactory.c;
                Json.Default j = Json.Default;
                CcDeveloperOptionsSerializer serializer = CcDeveloperOptionsSerializer.INSTANCE;
                DeveloperOptions defaultValue = DeveloperOptions.EMPTY;
                KotlinJsonSerializer kotlinJsonSerializer = new KotlinJsonSerializer<>(j, serializer, defaultValue);
                MultiCaseMapper corruptionMapper = new MultiCaseMapper(27);
                // The ReplaceFileCorruptionHandler replaces a store whose file cannot be decoded
                // with the value produced by corruptionMapper, so a corrupt file does not make
                // every read fail; a new DataStore is built on each invoke.
                return (DataStore<DeveloperOptions>) MultiProcessDataStoreFactory.a(kotlinJsonSerializer,
                        new ReplaceFileCorruptionHandler<>(corruptionMapper), null, new ContextFileSupplier(context, 11), 12);
            }

            public static final class DataStoreCompanion {}
        }

        /**
         * Combines the persisted developer options with defaults derived from the install history
         * and the device-owner state.
         */
        public static final class DeveloperOptionsManagerMetroFactory implements Factory<DeveloperOptionsManager> {

            public static final ManagerCompanion Companion = new ManagerCompanion();
            public final DataStoreDeveloperOptionsManager.MetroFactory manager;
            public final ApplicationModule.Companion.PackageInfoMetroFactory packageInfo;
            public final Provider devicePolicyManager;

            public DeveloperOptionsManagerMetroFactory(DataStoreDeveloperOptionsManager.MetroFactory manager, ApplicationModule.Companion.PackageInfoMetroFactory packageInfo, Provider devicePolicyManager) {
                this.manager = manager;
                this.packageInfo = packageInfo;
                this.devicePolicyManager = devicePolicyManager;
            }

            @Override
            public final DeveloperOptionsManager invoke() {
                // All three dependencies are resolved on every call; devicePolicyManager may be
                // null, and the owner check below treats null as not owner.
                DataStoreDeveloperOptionsManager dataStoreDeveloperOptionsManager = (DataStoreDeveloperOptionsManager) this.manager.invoke();
                PackageInfo packageInfo = (PackageInfo) this.packageInfo.invoke();
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.devicePolicyManager.invoke();
                MapBuilder map = new MapBuilder();
                ListDeveloperOption key = OsDeveloperOptionsKt.allowSyncDeviceName;
                // Device owners and never-updated installs from version 21500 on may sync the device name
                boolean isDeviceOwner = devicePolicyManager != null && devicePolicyManager.isDeviceOwnerApp(packageInfo.packageName);
                // Worked case: version code 21500 whose lastUpdateTime equals firstInstallTime
                // counts as fresh; the same build installed as an update over an earlier one has
                // differing times and does not count, and neither does version 21499.
                boolean isFreshInstall = PackageInfoCompat.getLongVersionCode(packageInfo) >= 21500L && packageInfo.lastUpdateTime == packageInfo.firstInstallTime;
                // YES when either condition holds; NO only when the app is neither the device
                // owner nor a fresh install.
                Object value = (!isDeviceOwner && !isFreshInstall) ? AllowSyncDeviceName.NO : AllowSyncDeviceName.YES;
                map.put(key, value);
                // The region default comes straight from the build configuration, not from the
                // device.
                map.put(EnvironmentDeveloperOptionsKt.region, BuildConfig.region);
                Map finalMap = map.c();
                // Publish each default as a JSON-encoded system property
                Iterator iterator = finalMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    DeveloperOption key_ = (ListDeveloperOption) entry.getKey();
                    Object value_ = entry.getValue();
                    // Each property name comes from ResourceUtils.concatTwo applied to "sos.dev."
                    // and the option's name, and each value is encoded with that option's own
                    // serialization strategy rather than a shared one.
                    System.setProperty(ResourceUtils.concatTwo("sos.dev.", key_.getName()), Json.Default.encodeToString((SerializationStrategy) key_.getStrategy(), value_));
                }
                // The wrapper receives only the key set of the defaults, not their values.
                return new DeveloperOptionsManagerCompat(dataStoreDeveloperOptionsManager, finalMap.keySet());
            }

            public static final class ManagerCompanion {}
        }

        /**
         * Returns the shared developerOptions list itself on every call; nothing is copied or
         * built here.
         */
        public static final class KnownDeveloperOptionsMetroFactory implements Factory<List<? extends DeveloperOption<? extends Object>>> {

            public static final KnownDeveloperOptionsMetroFactory INSTANCE = new KnownDeveloperOptionsMetroFactory();

            @Override
            public final List<? extends DeveloperOption<? extends Object>> invoke() {
                return CcDeveloperOptionsKt.developerOptions;
            }
        }
    }
}
