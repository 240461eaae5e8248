/*
 * Supplies a kotlinx.serialization Json by delegating each get() to
 * PolicyModule.Companion.PolicyManagerJson(). The factory itself holds no Json and adds no null
 * check.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import kotlinx.serialization.json.Json;

public final class PolicyModule_Companion_PolicyManagerJsonFactory implements Factory<Json> {
    @Override
    public Json get() {
        // Json instance for the policy manager, as PolicyModule configures it.
        return PolicyModule.Companion.PolicyManagerJson();
    }

    /**
     * Returns the holder's single INSTANCE, which is created the first time this method runs.
     */
    public static PolicyModule_Companion_PolicyManagerJsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PolicyModule_Companion_PolicyManagerJsonFactory INSTANCE = new PolicyModule_Companion_PolicyManagerJsonFactory();
    }
}
