/*
 * Wraps the shell AppOps and the given providers, turned into a list in argument order, into a new
 * SwitchingAppOpsImpl.
 */
package sos.extra.appops;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class AppOpsFactory {
    public static AppOps create(AppOps appOpsShell, Provider... appOpsDm) {
        return new SwitchingAppOpsImpl(appOpsShell, (java.util.List) ArraysKt.toList(appOpsDm));
    }
}
