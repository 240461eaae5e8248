/*
 * Contract for switching a lock on or off as a Kotlin suspend call that may throw RemoteException.
 */
package sos.control.lock.ir;

import android.os.RemoteException;

import kotlin.coroutines.Continuation;

public interface IrLockManager {
    Object setLocked(boolean locked, Continuation continuation) throws RemoteException;
}
