/*
 * Adds permission policy handling to the Api21 manager and passes this manager's admin component
 * to DeviceOwnerUtils. Updates go straight to the utils; observation listens for device policy
 * state broadcasts on the shared background handler.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.content.ComponentName;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import sos.extra.broadcastreceiver.ktx.BroadcastReceivers;

public class DeviceOwnerManagerApi23 extends DeviceOwnerManagerApi21 {

    public DeviceOwnerManagerApi23(DeviceOwnerUtils utils, ComponentName myAdminComponent) {
        super(utils, myAdminComponent);
    }

    @Override
    public final Object updatePermissionPolicy(Function2 _operation, Continuation _continuation) {
        // The Continuation argument and Object return follow Kotlin's suspend convention, so the
        // result may be the suspension marker rather than a value.
        DeviceOwnerUtils deviceOwnerUtils = getUtils();
        return deviceOwnerUtils.updatePermissionPolicy(getComponentName(), _operation, _continuation);
    }

    @Override
    public final Flow observePermissionPolicy() {
        DeviceOwnerUtils deviceOwnerUtils = getUtils();
        ComponentName componentName = getComponentName();
        // Broadcasts can arrive without the permission policy changing; distinctUntilChanged then
        // drops the repeated value.
        Flow flow = BroadcastReceivers.observe(deviceOwnerUtils.getContext(), "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED", BackgroundThread.handler);
        // The broadcast flow is merged with a first read before mapping. flowOn moves the whole
        // upstream chain to the utils dispatcher, whatever the collector's context.
        return FlowKt.flowOn(FlowKt.distinctUntilChanged(deviceOwnerUtils.permissionPolicy(flow, componentName)), deviceOwnerUtils.getDispatcher());
    }
}
