package sos.cc.injection;

import dagger.internal.Factory;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class PolicyModule_Companion_PolicyManagerJsonFactory implements Factory<Json> {
    @Override
    public Json get() {
        // Json instance for the policy manager, set up from the configuration lambda passed here.
        return JsonKt.a(PolicyModule$Companion$PolicyManagerJson$1.h);
    }

    public static PolicyModule_Companion_PolicyManagerJsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PolicyModule_Companion_PolicyManagerJsonFactory INSTANCE = new PolicyModule_Companion_PolicyManagerJsonFactory();
    }
}
