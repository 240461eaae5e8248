/*
 * Provides the policy bindings: a registry of policy enforcers, the Json instance used for policy
 * rules, and a DataStore that persists PolicyRules. The registry pairs a fixed array of twelve
 * enforcer objects with a map read from the delegate factory behind the injected
 * DaggerPolicyRegistry.Factory. The DataStore encodes through PolicyRulesJsonSerializer and is
 * built anew on each invoke.
 */
package sos.cc.injection;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreFactory;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import sos.policy.Policy;
import sos.policy.PolicyRegistry;
import sos.policy.control.extended.ExtendedControlEnforcer;
import sos.policy.dagger.DaggerPolicyRegistry;
import sos.policy.kiosk.KioskEnforcer;
import sos.policy.manager.PolicyRules;
import sos.policy.manager.PolicyRulesJsonSerializer;
import sos.policy.packages.android.AndroidPackagesEnforcer;
import sos.policy.plugin.PluginEnforcer;
import sos.policy.screen.ScreenEnforcer;
import sos.policy.time.TimeEnforcer;
import sos.policy.timer.action.ActionTimerEnforcer;
import sos.policy.timer.brightness.BrightnessEnforcer;
import sos.policy.timer.power.PowerTimerEnforcer;
import sos.policy.timer.power.proprietary.ProprietaryPowerTimerEnforcer;
import sos.policy.volume.VolumeEnforcer;

import unnamed.ContextFileSupplier;
import unnamed.DispatchFunction3;

public abstract class PolicyModule {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public static final class PolicyRegistryMetroFactory implements Factory<PolicyRegistry> {

            public static final PolicyRegistryMetroFactory_Companion Companion = new PolicyRegistryMetroFactory_Companion();
            public final InstanceFactory factory;

            public PolicyRegistryMetroFactory(InstanceFactory factory) {
                this.factory = factory;
            }

            @Override
            public final PolicyRegistry invoke() {
                DaggerPolicyRegistry.Factory registryFactory = (DaggerPolicyRegistry.Factory) this.factory.c;
                // Both the current and the LEGACY screen enforcer are listed, so each one is
                // registered separately; adding an enforcer means adding it to this array.
                Policy[] elements = {VolumeEnforcer.INSTANCE, BrightnessEnforcer.INSTANCE, ScreenEnforcer.INSTANCE, ScreenEnforcer.LEGACY, TimeEnforcer.INSTANCE, KioskEnforcer.INSTANCE, ActionTimerEnforcer.INSTANCE, PowerTimerEnforcer.INSTANCE, ProprietaryPowerTimerEnforcer.INSTANCE, AndroidPackagesEnforcer.INSTANCE, PluginEnforcer.INSTANCE, ExtendedControlEnforcer.INSTANCE};
                List list = CollectionsKt.f(elements);
                // The cast to DaggerPolicyRegistry.Factory.Impl assumes that implementation; any
                // other Factory fails here with ClassCastException before the map is read.
                DaggerPolicyRegistry.MetroFactory delegateFactory = ((DaggerPolicyRegistry.Factory.Impl) registryFactory).delegateFactory;
                // The map is resolved on each invoke, so each registry gets whatever the
                // delegate's map provider returns at that moment.
                Map map = (Map) delegateFactory.map.invoke();
                return new DaggerPolicyRegistry(list, map);
            }

            public static final class PolicyRegistryMetroFactory_Companion {}
        }

        public static final class PolicyManagerJsonMetroFactory implements Factory<Json> {

            public static final PolicyManagerJsonMetroFactory INSTANCE = new PolicyManagerJsonMetroFactory();

            @Override
            public final Json invoke() {
                // The result depends only on the DispatchFunction3 argument, not on any injected
                // state.
                return JsonKt.a(new DispatchFunction3(10));
            }
        }

        public static final class PolicyManagerStoreMetroFactory implements Factory<DataStore<PolicyRules>> {

            public static final PolicyManagerStoreMetroFactory_Companion Companion = new PolicyManagerStoreMetroFactory_Companion();
            public final InstanceFactory context;

            public PolicyManagerStoreMetroFactory(InstanceFactory context) {
                this.context = context;
            }

            @Override
            public final DataStore<PolicyRules> invoke() {
                Context context = (Context) this.context.c;
                // Unlike the developer-options store, this one is created through DataStoreFactory
                // rather than MultiProcessDataStoreFactory, and without a
                // ReplaceFileCorruptionHandler.
                return (DataStore<PolicyRules>) DataStoreFactory.b(PolicyRulesJsonSerializer.INSTANCE, null, null, new ContextFileSupplier(context, 29), 14);
            }

            public static final class PolicyManagerStoreMetroFactory_Companion {}
        }
    }
}
