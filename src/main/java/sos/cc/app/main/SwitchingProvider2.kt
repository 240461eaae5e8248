/*
 * Creates NotifyStorageStatus actions on demand, passing the storage list through as given along
 * with the main component's common dependency cast to OutgoingActionBuffer.
 */
package sos.cc.app.main

import sos.cc.action.device.storage.NotifyStorageStatus
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider2(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifyStorageStatus.Factory {
    override fun create(storageList: List<*>): NotifyStorageStatus =
        NotifyStorageStatus(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            storageList
        )
}
