/*
 * Ties a Wi-Fi lock to a lifecycle: the lock is taken when the owner is created and fully released
 * when it is destroyed.
 */
package sos.cc.os;

import android.net.wifi.WifiManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleAwareWifiLock implements LifecycleEventObserver {

	public static final Companion Companion = new Companion();

	public final WifiManager.WifiLock wifiLock;

	public LifecycleAwareWifiLock(WifiManager.WifiLock wifiLock) {
		this.wifiLock = wifiLock;
	}

	@Override public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
		switch (event) {
			case ON_CREATE: {
				// The check stops a repeated ON_CREATE from adding a second hold to a
				// reference-counted lock.
				if (!this.wifiLock.isHeld()) {
					this.wifiLock.acquire();
				}
				break;
			}
			case ON_DESTROY: {
				// Loops until the lock is free, so it is also dropped if it was acquired more than
				// once.
				while (this.wifiLock.isHeld()) {
					this.wifiLock.release();
				}
				break;
			}
			default: break;
		}
	}

	public static final class Companion {}
}
