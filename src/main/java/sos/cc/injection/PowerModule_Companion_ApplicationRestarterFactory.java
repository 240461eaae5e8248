/*
 * Builds a new CompositeApplicationRestarter on each call from the app-restart broadcaster and the
 * Android application restarter.
 */
package sos.cc.injection;

import dagger.internal.Provider;

import kotlin.collections.CollectionsKt;

import sos.control.power.ApplicationRestarter;
import sos.control.power.CompositeApplicationRestarter;
import sos.control.power.restart.android.AndroidApplicationRestarter;
import sos.control.power.restart.android.broadcast.AppRestartBroadcaster;

public abstract class PowerModule_Companion_ApplicationRestarterFactory implements Provider {
    public static CompositeApplicationRestarter applicationRestarter(AndroidApplicationRestarter androidApplicationRestarter, AppRestartBroadcaster appRestartBroadcaster) {
        PowerModule.Companion.getClass();
        // The array holds the broadcaster first and the Android restarter second before it is
        // passed through CollectionsKt.C.
        return new CompositeApplicationRestarter(CollectionsKt.C(new ApplicationRestarter[]{appRestartBroadcaster, androidApplicationRestarter}));
    }
}
