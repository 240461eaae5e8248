/*
 * Dagger factory that builds a new OkHttpBraviaWebApi on each get call, while create always
 * returns one shared factory.
 */
package io.torronix.vendor.sony.bravia.webapi.okhttp;

import dagger.internal.Factory;

public final class OkHttpBraviaWebApi_Factory implements Factory<OkHttpBraviaWebApi> {

    /**
     * The holder class is initialised on its first use by create, so the shared factory is built
     * lazily and only once.
     */
    public abstract static class InstanceHolder {
        public static final OkHttpBraviaWebApi_Factory instance = new OkHttpBraviaWebApi_Factory();
    }

    @Override
    public OkHttpBraviaWebApi get() {
        return new OkHttpBraviaWebApi();
    }

    public static OkHttpBraviaWebApi_Factory create() {
        return InstanceHolder.instance;
    }
}
