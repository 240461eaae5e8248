/*
 * Wraps a SimpleActivityResultContract so a callback sees every parsed result: the launch intent
 * comes from the delegate's intentFactory, and each result is parsed by the delegate, passed to
 * the callback, then returned.
 */
package sos.agenda.cc;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import unnamed.LambdaDispatcher;

final class OnEachActivityResultContract<I, O> extends ActivityResultContract<I, O> {

    public final SimpleActivityResultContract delegateContract;
    public final LambdaDispatcher resultCallback;

    public OnEachActivityResultContract(SimpleActivityResultContract simpleActivityResultContract, LambdaDispatcher lambdaDispatcher) {
        this.delegateContract = simpleActivityResultContract;
        this.resultCallback = lambdaDispatcher;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent a(Context context, Object obj) {
        // The input is ignored; the intent depends only on the context.
        return (Intent) this.delegateContract.intentFactory.invoke(context);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final ActivityResultContract.SynchronousResult b(Context context, Object obj) {
        // Returning null means no launch is ever skipped, so every result passes through c and its
        // callback.
        return null;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final O c(int resultCode, Intent intent) {
        Object result = this.delegateContract.c(resultCode, intent);
        // The callback runs inside result parsing, before the value is handed back to whoever
        // registered the contract.
        this.resultCallback.invoke(result);
        // Unchecked cast: the delegate's result is taken to be of type O.
        return (O) result;
    }

}
