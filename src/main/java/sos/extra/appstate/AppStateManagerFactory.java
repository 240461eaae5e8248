/*
 * Passes the given providers, converted to a list in argument order, to a new
 * SwitchingAppStateManagerImpl.
 */
package sos.extra.appstate;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class AppStateManagerFactory {
    public static AppStateManager create(Provider... appStateDm) {
        return new SwitchingAppStateManagerImpl((java.util.List) ArraysKt.toList(appStateDm));
    }
}
