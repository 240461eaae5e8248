/*
 * Supplies a reflected DevicePolicyManager method as the initializer of a Kotlin lazy value, and
 * the constructor's index picks which one. Indexes 0 and 1 give installCaCert and uninstallCaCert,
 * and 2 to 4 give setActiveAdmin, setDeviceOwner and getDeviceOwner. Any other value gives
 * getDoNotAskCredentialsOnBoot. Lookup failures are rethrown unchecked from invoke.
 */
package sos.extra.android.hidden.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Looks up one of the hidden {@link DevicePolicyManager} methods, selected by index. */
public final class LazyMethod implements Function0 {
    /**
     * Fixed at construction. DevicePolicyManagerApi19 creates instances with 0 and 1.
     */
    public final int methodIndex;

    public LazyMethod(int i) {
        this.methodIndex = i;
    }

    @Override
    public final Object invoke() {
        try {
            // Each case first reads a static field of the class that holds the matching lazy
            // value, so that class's static initializer has run before the lookup.
            switch (methodIndex) {
                case 0: {
                    int initGuard = DevicePolicyManagerApi19.initGuard;
                    // getDeclaredMethod throws NoSuchMethodException if the running platform has
                    // no matching method.
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod(
                            "installCaCert", byte[].class);
                }
                case 1: {
                    int initGuard2 = DevicePolicyManagerApi19.initGuard;
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod(
                            "uninstallCaCert", byte[].class);
                }
                case 2: {
                    Lazy initGuard3 = DevicePolicyManagerR.getDeviceOwnerMethod;
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod(
                            "setActiveAdmin", ComponentName.class, Boolean.TYPE);
                }
                case 3: {
                    Lazy initGuard4 = DevicePolicyManagerR.getDeviceOwnerMethod;
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod(
                            "setDeviceOwner", ComponentName.class);
                }
                case 4: {
                    Lazy initGuard5 = DevicePolicyManagerR.getDeviceOwnerMethod;
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod("getDeviceOwner");
                }
                // Every index other than 0 to 4, negatives included, lands here.
                default: {
                    Lazy initGuard6 = DevicePolicyManagerR.getDeviceOwnerMethod;
                    return android.app.admin.DevicePolicyManager.class.getDeclaredMethod("getDoNotAskCredentialsOnBoot");
                }
            }
        } catch (Throwable t) {
            // A checked NoSuchMethodException passes through unchanged, because Function0.invoke
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
