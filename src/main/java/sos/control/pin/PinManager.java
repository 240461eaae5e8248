/*
 * Contract for PIN handling. Boolean flags canCheckPin, canGetPin and canSetPin sit beside
 * suspending operations that take a Kotlin Continuation last, and pinChanges exposes a Flow.
 */
package sos.control.pin;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PinManager {
    Boolean canCheckPin();
    Boolean canGetPin();
    Boolean canSetPin();

    Object checkPin(String pin, Continuation continuation);
    Object clearPin(String pin, Continuation continuation);
    Object getPin(Continuation continuation);
    Object isPinSet(Continuation continuation);
    Object setPin(String pin, Continuation continuation);

    Flow pinChanges();
}
