/*
 * Three lazily evaluated queries against a ScalarManager, chosen by the integer given at
 * construction. Kind 0 locates the scalar component and wraps the outcome in a Result. Kind 1
 * builds an Intent aimed at the component cached in manager.scalarComponent. Other kinds load a
 * class from that component's package and call its static IsAllInOneScalerChip method. Kinds 1 and
 * above read the cached component first, so a failed lookup there carries into them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import io.torronix.cc.vendor.tpv.scalar.ScalarManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ScalarChipProbe implements Function0 {
    public final int kind;
    public final ScalarManager manager;

    public ScalarChipProbe(ScalarManager manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Object result;
                try {
                    ScalarManager.Companion companion = ScalarManager.Companion;
                    Context context = this.manager.context;
                    // Any Throwable, errors included, becomes a Result.Failure instead of leaving
                    // invoke().
                    result = ScalarManager.Companion.findComponent(context);
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return new Result(result);
            }
            case 1: {
                ScalarManager.Companion companion = ScalarManager.Companion;
                Intent intent = new Intent();
                Object component = ((Result) this.manager.scalarComponent.getValue()).value;
                // Unlike the other kinds, this one rethrows a failed lookup to the caller instead
                // of wrapping it.
                ResultKt.throwOnFailure(component);
                Intent setComponent = intent.setComponent((ComponentName) component);
                return setComponent;
            }
            default: {
                ScalarManager scalarManager = this.manager;
                ScalarManager.Companion companion2 = ScalarManager.Companion;
                Object result;
                try {
                    Context context = scalarManager.context;
                    Object component = ((Result) scalarManager.scalarComponent.getValue()).value;
                    ResultKt.throwOnFailure(component);
                    // Loading classes from the component's own package needs a context for that
                    // package; a missing package throws here and ends as a Failure.
                    Context createPackageContext = context.createPackageContext(((ComponentName) component).getPackageName(), 3);
                    Iterator it = ScalarManager.scalarClassNames.iterator();
                    Class cls;
                    // Takes the first class name that can be loaded from the scalar package.
                    do {
                        if (!it.hasNext()) {
                            cls = null;
                            break;
                        }
                        String className = (String) it.next();
                        cls = null;
                        try {
                            cls = createPackageContext.getClassLoader().loadClass(className);
                        } catch (ClassNotFoundException unused) {
                        }
                    } while (cls == null);
                    // Reached when the name list is empty or no name loads; the exception is
                    // caught below and returned as a Failure.
                    if (cls == null) {
                        throw new NoSuchElementException("No element of the collection was transformed to a non-null value.");
                    }
                    // getMethod finds only a public method with no parameters, and invoking it
                    // with a null target requires it to be static.
                    Method method = cls.getMethod("IsAllInOneScalerChip", null);
                    boolean booleanValue;
                    try {
                        Object invoke = method.invoke(null, null);
                        Boolean bool = (Boolean) invoke;
                        result = bool;
                        // A null return makes this unboxing throw NullPointerException, which the
                        // outer catch turns into a Failure.
                        booleanValue = bool;
                    } catch (InvocationTargetException e) {
                        // Unwrapping means the Failure holds the method's own exception rather
                        // than the reflection wrapper.
                        throw e.getTargetException();
                    }
                    Timber timber = Timber.INSTANCE;
                    if (timber.isLoggable(Log.DEBUG, null)) {
                        // The debug line names the class actually loaded, followed by
                        // "#IsAllInOneScalerChip = true" or "= false".
                        timber.log(3, null, null, cls.getName() + "#IsAllInOneScalerChip = " + booleanValue);
                    }
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return new Result(result);
            }
        }
    }
}
