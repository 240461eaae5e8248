/*
 * Wraps a getter and a DispatchFunction3 in a FilterPrivilegedLauncherGetter, which yields a new
 * PrivilegedLauncherGetter built on top of the original.
 */
package sos.extra.launcher.privileged;

import unnamed.DispatchFunction3;

public abstract class PrivilegedLauncherGetterKt {
    public static final PrivilegedLauncherGetter filter(PrivilegedLauncherGetter privilegedLauncherGetter, DispatchFunction3 dispatchFunction3) {
        return new FilterPrivilegedLauncherGetter(privilegedLauncherGetter, dispatchFunction3);
    }
}
