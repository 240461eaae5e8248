/*
 * Builds a shared flow of volumes: invoke maps the wrapped manager's delegate volumes, passes the
 * result through FlowKt.l, and shares it in GlobalScope with a replay of one. Each invoke call
 * creates a separate shared flow.
 */
package sos.info.storage;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

/** @noinspection rawtypes, unchecked*/
public final class VolumesFlowSupplier implements Function0 {
    public final CanWriteOnlyVolumeManagerScopeImpl manager;

    public VolumesFlowSupplier(CanWriteOnlyVolumeManagerScopeImpl manager) {
        this.manager = manager;
    }

    @Override public final Object invoke() {
        return FlowKt.shareIn(
                FlowKt.l(new CanWriteOnlyVolumeManagerScopeImpl$volumes_delegate$lambda$0$$inlined$map$1(this.manager.delegate.getVolumes())),
                GlobalScope.INSTANCE,
                SharingStarted.Companion.a,
                1);
    }
}
