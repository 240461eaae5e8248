/*
 * Provides a fixed HttpUrl, parsed from a constant string on every get() call.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import okhttp3.HttpUrl;

public final class PackageModule_Companion_UpdateEndpointFactory implements Factory<HttpUrl> {
    @Override
    public HttpUrl get() {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad constant here
        // would fail at injection time.
        return HttpUrl.get("https://cc.example/android");
    }

    public static PackageModule_Companion_UpdateEndpointFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public abstract static class InstanceHolder {
        public static final PackageModule_Companion_UpdateEndpointFactory INSTANCE = new PackageModule_Companion_UpdateEndpointFactory();
    }
}
