/*
 * On each invocation, builds a shared flow over one ADB Wi-Fi setting taken from the delegate's
 * settings holder. Variant 0 uses the enabled-state flow and any other variant uses the port. Each
 * call reads the settings object afresh and builds a new flow chain bound to the lifecycle scope
 * given at construction.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import sos.adb.manager.AdbWifiSettings;
import sos.adb.manager.aidl.AdbWifiSettingsServiceDelegate;

public final class AdbWifiPortFlowProvider implements Function0 {
    public final int variant;
    public final AdbWifiSettingsServiceDelegate delegate;
    public final LifecycleCoroutineScopeImpl scope;

    public AdbWifiPortFlowProvider(AdbWifiSettingsServiceDelegate adbWifiSettingsServiceDelegate, LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, int i) {
        this.variant = i;
        this.delegate = adbWifiSettingsServiceDelegate;
        this.scope = lifecycleCoroutineScopeImpl;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.scope;
        AdbWifiSettingsServiceDelegate adbWifiSettingsServiceDelegate = this.delegate;
        switch (i) {
            case 0:
                // Both branches pass -1 to FlowKt.c and the same sharing arguments to FlowKt.F;
                // only the source flow differs.
                return FlowKt.F(FlowKt.c(((AdbWifiSettings) adbWifiSettingsServiceDelegate.settings.get()).getAdbWifiEnabledFlow(), -1), lifecycleCoroutineScopeImpl, SharingStarted.Companion.b(1), 1);
            default:
                return FlowKt.F(FlowKt.c(((AdbWifiSettings) adbWifiSettingsServiceDelegate.settings.get()).getAdbWifiPort(), -1), lifecycleCoroutineScopeImpl, SharingStarted.Companion.b(1), 1);
        }
    }
}
