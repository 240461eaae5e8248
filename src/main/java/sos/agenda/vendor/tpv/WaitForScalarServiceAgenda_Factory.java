package sos.agenda.vendor.tpv;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_ActivityManagerFactory;

/**
 * Builds WaitForScalarServiceAgenda from the bound Context and an ActivityManager supplied by the
 * module factory.
 */
public final class WaitForScalarServiceAgenda_Factory implements Factory<WaitForScalarServiceAgenda> {
    public final InstanceFactory<Context> contextProvider;
    public final AndroidModule_ActivityManagerFactory activityManagerProvider;
    public WaitForScalarServiceAgenda_Factory(InstanceFactory<Context> contextProvider,
            AndroidModule_ActivityManagerFactory activityManagerProvider) {
        this.contextProvider = contextProvider;
        this.activityManagerProvider = activityManagerProvider;
    }
    @Override
    public WaitForScalarServiceAgenda get() {
        Context context = contextProvider.get();
        ActivityManager activityManager = activityManagerProvider.get();
        // Each call makes a new agenda, and both dependencies are taken from their providers at
        // that moment.
        WaitForScalarServiceAgenda instance = new WaitForScalarServiceAgenda(context, activityManager);
        return instance;
    }
}
