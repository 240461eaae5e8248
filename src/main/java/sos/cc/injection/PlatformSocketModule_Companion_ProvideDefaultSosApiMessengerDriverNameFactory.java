/*
 * Provides the String "ws" to whatever depends on this factory, through a shared instance obtained
 * from create().
 */
package sos.cc.injection;

import dagger.internal.Factory;

public final class PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory implements Factory<String> {
    @Override
    public String get() {
        // String literals are interned, so each call returns the same String object.
        return "ws";
    }

    public static PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory INSTANCE = new PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory();
    }
}
