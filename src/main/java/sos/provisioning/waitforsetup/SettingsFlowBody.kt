package sos.provisioning.waitforsetup

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single null value.
 */
class SettingsFlowBody {
    /**
     * The shown collectors ignore the value, so this null just causes one read.
     */
    suspend fun invoke(collector: FlowCollector<Uri?>) {
        collector.emit(null)
    }
}
