/*
 * Singleton PinManager that reports no PIN support. The capability checks and isPinSet answer
 * false, and pinChanges emits nothing. Every operation that would read, check, set or clear a PIN
 * throws UnsupportedOperationException.
 */
package sos.control.pin;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NoopPinManager implements PinManager {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final NoopPinManager INSTANCE = new NoopPinManager();

    private NoopPinManager() {
    }

    @Override
    public Flow pinChanges() {
        // An empty flow completes at once, so collectors finish without receiving any value.
        return FlowKt.emptyFlow();
    }

    @Override
    public Object isPinSet(Continuation continuation) {
        // Returns without suspending, so a Kotlin caller gets false immediately and the
        // continuation is never used.
        return Boolean.FALSE;
    }

    @Override
    public Object checkPin(String pin, Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Boolean canCheckPin() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean canGetPin() {
        return Boolean.FALSE;
    }

    @Override
    public Object getPin(Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object setPin(String pin, Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object clearPin(String pin, Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Boolean canSetPin() {
        return Boolean.FALSE;
    }
}
