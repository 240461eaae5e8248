/*
 * Passes the given providers, converted to a list in argument order, to a new
 * SwitchingAppSwitchesImpl.
 */
package sos.extra.appswitches;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class AppSwitchesFactory {
    public static AppSwitches create(Provider... appSwitchesDm) {
        return new SwitchingAppSwitchesImpl((java.util.List) ArraysKt.toList(appSwitchesDm));
    }
}
