package io.torronix.cc.admin.deviceowner.android;

import android.content.ComponentName;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import sos.extra.broadcastreceiver.ktx.BroadcastReceivers;
import sos.extra.kotlinx.coroutines.MergeKt;

public class DeviceOwnerManagerApi23 extends DeviceOwnerManagerApi21 {

    public DeviceOwnerManagerApi23(DeviceOwnerUtils utils, ComponentName myAdminComponent) {
        super(utils, myAdminComponent);
    }

    @Override
    public final Object updatePermissionPolicy(Continuation _continuation, Function2 _operation) {
        DeviceOwnerUtils deviceOwnerUtils = utils;
        // Runs the policy update on the utils dispatcher and suspends the caller until the
        // operation completes.
        return BuildersKt.withContext(deviceOwnerUtils.dispatcher, new DeviceOwnerUtils$updatePermissionPolicy$2(componentName, deviceOwnerUtils, null, _operation), _continuation);
    }

    @Override
    public final Flow observePermissionPolicy() {
        DeviceOwnerUtils deviceOwnerUtils = utils;
        ComponentName componentName = this.componentName;
        // Policy-state broadcasts arrive on the shared background handler, not the main thread.
        Flow flow = BroadcastReceivers.broadcastFlow(deviceOwnerUtils.context, "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED", BackgroundThread.handler);
        // The broadcast flow is merged with a second source before mapping. flowOn moves the whole
        // upstream chain to the utils dispatcher, whatever the collector's context.
        return FlowKt.flowOn(FlowKt.l(new DeviceOwnerUtils$permissionPolicy$$inlined$map$1(MergeKt.merge(new DeviceOwnerUtils$permissionPolicy$1(null), flow), deviceOwnerUtils, componentName)), deviceOwnerUtils.dispatcher);
    }
}
