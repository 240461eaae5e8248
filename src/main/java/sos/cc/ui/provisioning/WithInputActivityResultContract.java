/*
 * Adapts a delegate ActivityResultContract so it can be launched with Unit. Every call that needs
 * an input asks inputProvider for a fresh value and forwards it to the delegate. Results are
 * parsed by the delegate unchanged, so the output is exactly the delegate's.
 */
package sos.cc.ui.provisioning;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class WithInputActivityResultContract<I, O> extends ActivityResultContract<Unit, O> {

    public final ActivityResultContract delegate;
    public final Function0 inputProvider;

    public WithInputActivityResultContract(ActivityResultContract activityResultContract, Function0 lazyServiceFlow) {
        this.delegate = activityResultContract;
        this.inputProvider = lazyServiceFlow;
    }

    @Override
    public final Intent createIntent(Context context, Unit obj) {
        // Rejects a null input with NullPointerException. The Unit itself carries nothing and is
        // not forwarded.
        obj.getClass();
        // inputProvider is invoked anew here and in getSynchronousResult, so one launch may call
        // it twice.
        return this.delegate.createIntent(context, this.inputProvider.invoke());
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Unit obj) {
        obj.getClass();
        return (ActivityResultContract.SynchronousResult)this.delegate.getSynchronousResult(context, this.inputProvider.invoke());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final O parseResult(int resultCode, Intent intent) {
        return (O)this.delegate.parseResult(resultCode, intent);
    }
}
