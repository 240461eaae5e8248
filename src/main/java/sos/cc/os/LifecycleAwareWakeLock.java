/*
 * Ties a wake lock to a lifecycle: the lock is taken when the owner is created and fully released
 * when it is destroyed.
 */
package sos.cc.os;

import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleAwareWakeLock implements LifecycleEventObserver {

	public static final Companion Companion = new Companion();

	public final PowerManager.WakeLock wakeLock;

	public LifecycleAwareWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	@Override
	public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
		switch (event) {
			case ON_CREATE: {
				// The check stops a repeated ON_CREATE from adding a second hold to a
				// reference-counted lock.
				if (!this.wakeLock.isHeld()) {
					// No timeout is given, so the lock stays held until ON_DESTROY releases it.
					this.wakeLock.acquire();
				}
				break;
			}
			case ON_DESTROY: {
				// Loops until the lock is free, so it is also dropped if it was acquired more than
				// once.
				while (this.wakeLock.isHeld()) {
					this.wakeLock.release();
				}
				break;
			}
			default: break;
		}
	}

	public static final class Companion {}
}
