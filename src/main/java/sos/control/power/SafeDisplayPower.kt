/*
 * Only screenOn and screenOff are guarded, with each failure passed to onError along with a label
 * naming the call. Queries and flows are forwarded unchanged, so their errors still reach the
 * caller.
 */
package sos.control.power

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * [DisplayPower] decorator that logs and ignores any errors thrown while turning the device
 * display on or off.
 */
public class SafeDisplayPower(
    private val delegate: DisplayPower,
    private val onError: (reason: String, error: Throwable) -> Unit,
) : DisplayPower {

    override suspend fun isScreenOn(): Boolean {
        return delegate.isScreenOn()
    }

    override suspend fun screenOn() {
        try {
            delegate.screenOn()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError("screenOn()", e)
        }
    }

    override suspend fun screenOff(standby: Boolean) {
        try {
            delegate.screenOff(standby)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The label carries the argument, for example screenOff(standby=true).
            onError("screenOff(standby=$standby)", e)
        }
    }

    override val screenState: Flow<Boolean> get() = delegate.screenState

    override suspend fun awaitScreenState(): Boolean {
        return delegate.awaitScreenState()
    }

    override fun observeScreenState(): Flow<Boolean> {
        return delegate.observeScreenState()
    }
}
