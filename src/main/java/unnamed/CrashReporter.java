/*
 * Error callback that forwards each Throwable to SosApplication.handleError and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sos.cc.SosApplication;

public final class CrashReporter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a Throwable fails here with ClassCastException.
        Throwable th = (Throwable) obj;
        SosApplication.handleError(th);
        return Unit.INSTANCE;
    }
}
