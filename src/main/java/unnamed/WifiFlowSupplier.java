/*
 * Builds, on invoke, one of a WifiManagerServiceDelegate's shared Wi-Fi flows in a lifecycle
 * scope. Kind 0 maps the manager's Wi-Fi info flow through the inlined map class, and any other
 * kind uses the enabled flow. Both pass through FlowKt.c with -1 and are shared with shareIn,
 * which replays the latest value to new collectors.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import sos.control.wifi.manager.WifiManager;
import sos.control.wifi.manager.aidl.WifiManagerServiceDelegate;
import sos.control.wifi.manager.aidl.WifiManagerServiceDelegate$connectionInfoFlow_delegate$lambda$0$$inlined$map$1;

public final class WifiFlowSupplier implements Function0 {
    public final int kind;
    public final WifiManagerServiceDelegate delegate;
    public final LifecycleCoroutineScopeImpl scope;

    public WifiFlowSupplier(WifiManagerServiceDelegate wifiManagerServiceDelegate, LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, int i) {
        this.kind = i;
        this.delegate = wifiManagerServiceDelegate;
        this.scope = lifecycleCoroutineScopeImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.scope;
        WifiManagerServiceDelegate wifiManagerServiceDelegate = this.delegate;
        switch (i) {
            case 0:
                // Each invoke fetches the manager from wifiManager and starts a new shared flow in
                // the scope, so callers must keep the result to share one upstream; the sharing
                // lasts as long as the lifecycle scope.
                return FlowKt.shareIn(FlowKt.c(new WifiManagerServiceDelegate$connectionInfoFlow_delegate$lambda$0$$inlined$map$1(((WifiManager) wifiManagerServiceDelegate.wifiManager.get()).getWifiInfoFlow()), -1), lifecycleCoroutineScopeImpl, SharingStarted.Companion.b(1), 1);
            default:
                return FlowKt.shareIn(FlowKt.c(((WifiManager) wifiManagerServiceDelegate.wifiManager.get()).getEnabledFlow(), -1), lifecycleCoroutineScopeImpl, SharingStarted.Companion.b(1), 1);
        }
    }
}
