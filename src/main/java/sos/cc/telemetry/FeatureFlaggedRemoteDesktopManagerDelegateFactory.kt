/*
 * Creates WebSocket remote-desktop delegates while enforcing the screenshotCapture flag. The
 * delegate is built and returned at once. A coroutine launched in the same scope checks the flag
 * afterwards, so create() itself never fails on it.
 */
package sos.cc.telemetry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import sos.control.remotedesktop.DefaultRemoteDesktopManager
import sos.control.remotedesktop.WebSocketRemoteDesktopDelegate
import sos.environment.observeFeatureFlag
import sos.environment.EnvironmentReader

class FeatureFlaggedRemoteDesktopManagerDelegateFactory(
    environmentReader: EnvironmentReader,
    private val delegateFactory: WebSocketRemoteDesktopDelegate.Factory
) : DefaultRemoteDesktopManager.Delegate.Factory {

    private val enabledFlow = observeFeatureFlag(environmentReader, "screenshotCapture")

    override fun create(url: HttpUrl, scope: CoroutineScope): DefaultRemoteDesktopManager.Delegate {
        // Fails the session's scope when the feature is turned off for this device.
        scope.launch {
            // Only the first flag value is read. A flag turned off after this check does not end
            // the session, and error() throws IllegalStateException inside the launched coroutine.
            if (!enabledFlow.first()) {
                error("Screenshots are disabled for this device.")
            }
        }
        return delegateFactory.createDelegate(url, scope)
    }

}
