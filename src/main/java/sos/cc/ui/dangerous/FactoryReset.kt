/*
 * Wraps the control-layer factory reset as a DangerousAction that wipes device data, always asks
 * for confirmation, and reports availability from canWipeData.
 */
package sos.cc.ui.dangerous

import androidx.annotation.StringRes
import io.torronix.cc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.control.firmware.reset.FactoryReset as ControlFactoryReset

class FactoryReset(private val reset: ControlFactoryReset) : DangerousAction {

    override suspend fun perform() {
        reset.wipeData()
    }

    @StringRes
    override fun getTitleRes(): Int = R.string.action_factory_reset

    @StringRes
    override fun getDescriptionRes(): Int = R.string.action_factory_reset

    /**
     * Cold flow: each collection calls canWipeData once and emits that single value.
     */
    override fun observeAvailability(): Flow<Boolean> = flow {
        emit(reset.canWipeData())
    }

    override suspend fun needsConfirmation(): Boolean = true
}
