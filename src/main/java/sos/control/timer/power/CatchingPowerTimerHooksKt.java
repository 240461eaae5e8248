/*
 * Offers a static factory that wraps extension power timer hooks and a dispatch function in a new
 * CatchingPowerTimerHooks on each call.
 */
package sos.control.timer.power;

import unnamed.DispatchFunction3;

public abstract class CatchingPowerTimerHooksKt {

    public static final PowerTimerHooks wrapWithCatching(
            ExtensionPowerTimerHooks hooks,
            DispatchFunction3 dispatchFunction
    ) {
        return new CatchingPowerTimerHooks(hooks, dispatchFunction);
    }
}
