/*
 * Declares the Wi-Fi debugging settings contract: suspend-style calls that take a Continuation,
 * plus Flows for the enabled state and the port.
 */
package sos.adb.manager;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AdbWifiSettings {
    Flow getAdbWifiEnabledFlow();

    Object getAdbWifiEnabled(Continuation arg1);

    Object setAdbWifiEnabled(boolean arg1, Continuation arg2);

    Flow getAdbWifiPort();

    Object getAdbWifiPortOnce(Continuation arg1);

    Object isAdbWifiSupported(Continuation arg1);

    Object canSetAdbWifiEnabled(Continuation arg1);
}
