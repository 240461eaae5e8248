package sos.extra.android.hidden.app.admin;

import android.annotation.SuppressLint;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi"})
abstract class DevicePolicyManagerApi19 {

    // Read by other classes to make sure this class is initialized.
    public static final int initGuard;

    static {
        initGuard = 0;
        // Both Lazy objects are discarded unread, so installCaCert and uninstallCaCert are never
        // looked up here.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // installCaCert
        LazyKt.lazy(mode, new LazyMethod(0));
        // uninstallCaCert
        LazyKt.lazy(mode, new LazyMethod(1));
    }
}
