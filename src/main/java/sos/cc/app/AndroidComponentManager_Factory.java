/*
 * Dagger factory that builds a new AndroidComponentManager on each get(). It draws on four
 * sources: the application Context held in an InstanceFactory, plus factories for the
 * ActivityManager, the PackageManager and the package name, taken from the Android and application
 * modules.
 */
package sos.cc.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_ActivityManagerFactory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.ApplicationModule_Companion_PackageNameFactory;

public final class AndroidComponentManager_Factory implements Factory<AndroidComponentManager> {
    public final AndroidModule_ActivityManagerFactory activityManagerFactory;
    /**
     * InstanceFactory returns the same Context object it was created with on every get().
     */
    public final InstanceFactory<Context> contextProvider;
    public final AndroidModule_PackageManagerFactory packageManagerFactory;
    public final ApplicationModule_Companion_PackageNameFactory packageNameFactory;

    public AndroidComponentManager_Factory(InstanceFactory<Context> contextProvider, AndroidModule_ActivityManagerFactory activityManagerFactory, AndroidModule_PackageManagerFactory packageManagerFactory, ApplicationModule_Companion_PackageNameFactory packageNameFactory) {
        this.contextProvider = contextProvider;
        this.activityManagerFactory = activityManagerFactory;
        this.packageManagerFactory = packageManagerFactory;
        this.packageNameFactory = packageNameFactory;
    }

    @Override
    public AndroidComponentManager get() {
        // All four dependencies are resolved at this call, in constructor order: context, activity
        // manager, package manager, package name. Reordering the arguments would need a matching
        // change to the AndroidComponentManager constructor.
        return new AndroidComponentManager(this.contextProvider.get(), this.activityManagerFactory.get(), this.packageManagerFactory.get(), this.packageNameFactory.get());
    }
}
