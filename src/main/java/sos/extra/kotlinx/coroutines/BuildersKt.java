package sos.extra.kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class BuildersKt {
    /**
     * Loading the main dispatcher can throw IllegalStateException; that case is treated as having
     * no handler context, and the block is still passed on with the caller's context.
     */
    public static final Object runOnMainContext(CoroutineContext coroutineContext, Function2 function2) {
        coroutineContext.getClass();
        HandlerContext handlerContext;
        try {
            DefaultScheduler defaultScheduler = Dispatchers.a;
            handlerContext = MainDispatcherLoader.a.y;
        } catch (IllegalStateException unused) {
            // No main dispatcher available on this thread/platform.
            handlerContext = null;
        }
        if (handlerContext != null) {
            handlerContext.f0(coroutineContext);
        }
        return kotlinx.coroutines.BuildersKt.d(coroutineContext, function2);
    }

    public static Object runOnDefaultContext(Function2 function2) {
        // Same as runOnMainContext with EmptyCoroutineContext, so the caller adds no context
        // elements of its own.
        return runOnMainContext(EmptyCoroutineContext.c, function2);
    }
}
