/*
 * Starts interactive setup as a no-argument function. It marks the activity's setupStarted flag,
 * passes the setup block to BuildersKt.c with the activity lifecycle's coroutine scope and the
 * main dispatcher, and returns Unit.
 */
package sos.cc.ui.provisioning;

import androidx.lifecycle.LifecycleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class InteractiveSetupStarter implements Function0 {

    public final InteractiveSetupActivity activity;

    public InteractiveSetupStarter(InteractiveSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        InteractiveSetupActivity activity = this.activity;
        // The flag is set before the block is handed off, so it already reads true when invoke
        // returns.
        activity.setupStarted = true;
        BuildersKt.c(LifecycleKt.getCoroutineScope(activity.mLifecycleRegistry), MainDispatcherLoader.dispatcher, null, new InteractiveSetupActivity$onCreate$1$1(activity, null), 2);
        return Unit.INSTANCE;
    }
}
