/*
 * Supplies the two pieces needed to bind to the middleware service. Variant 0 resolves the
 * component name through MiddlewareManager.Companion.resolveComponent and wraps it in a Kotlin
 * Result. Other variants build an Intent aimed at the component in the Result that the manager's
 * component holder returns from getValue(). A failed lookup therefore surfaces as the thrown
 * exception when the Intent is built.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.torronix.cc.vendor.xbh.middleware.MiddlewareManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class MiddlewareBindingProvider implements Function0 {
    public final int variant;
    public final MiddlewareManager manager;

    public MiddlewareBindingProvider(MiddlewareManager middlewareManager, int i) {
        this.variant = i;
        this.manager = middlewareManager;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        MiddlewareManager middlewareManager = this.manager;
        switch (i) {
            case 0:
                Object obj;
                try {
                    MiddlewareManager.Companion companion = MiddlewareManager.Companion;
                    Context context = middlewareManager.context;
                    companion.getClass();
                    obj = MiddlewareManager.Companion.resolveComponent(context);
                } catch (Throwable throwable) {
                    obj = new Result.Failure(throwable);
                }
                return new Result(obj);
            default:
                Intent intent = new Intent();
                Object value = ((Result) middlewareManager.component.getValue()).c;
                // Rethrows the lookup failure, if any, before the value is used.
                ResultKt.b(value);
                Intent component = intent.setComponent((ComponentName) value);
                return component;
        }
    }
}
