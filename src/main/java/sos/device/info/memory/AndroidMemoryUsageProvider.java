/*
 * Provides a memory usage provider backed by Android's ActivityManager, plus the Metro factory
 * that builds it. The factory gets an ActivityManager from the AndroidModule factory and passes it
 * to the provider's constructor, so the provider does no lookup of its own.
 */
package sos.device.info.memory;

import android.app.ActivityManager;

import dev.zacsweers.metro.internal.Factory;

import sos.cc.injection.AndroidModule;

public final class AndroidMemoryUsageProvider implements MemoryUsageProvider {
    public final ActivityManager activityManager;

    public static final class MetroFactory implements Factory<AndroidMemoryUsageProvider> {
        public static final Companion Companion = new Companion();
        public final AndroidModule.ActivityManagerMetroFactory activityManagerFactory;

        public static final class Companion {
        }

        public MetroFactory(AndroidModule.ActivityManagerMetroFactory activityManagerFactory) {
            this.activityManagerFactory = activityManagerFactory;
        }

        @Override // dev.zacsweers.metro.internal.Factory
        public final AndroidMemoryUsageProvider invoke() {
            Companion companion = Companion;
            AndroidModule.ActivityManagerMetroFactory activityManagerMetroFactory = this.activityManagerFactory;
            ActivityManager activityManager = (ActivityManager) activityManagerMetroFactory.invoke();
            companion.getClass();
            return new AndroidMemoryUsageProvider(activityManager);
        }
    }

    public AndroidMemoryUsageProvider(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }
}
