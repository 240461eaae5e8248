/*
 * Thin entry points that pass a suspending block, typed as Function2, to
 * ContextKtKt.runOnMainContext, either with a context the caller supplies or with
 * EmptyCoroutineContext when none is given.
 */
package sos.extra.kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;


public abstract class BuildersKt {
    public static final Object runOnMainContext(CoroutineContext coroutineContext, Function2 function2) {
        return ContextKtKt.runOnMainContext(coroutineContext, function2);
    }

    public static Object runOnDefaultContext(Function2 function2) {
        return runOnMainContext(EmptyCoroutineContext.INSTANCE, function2);
    }
}
