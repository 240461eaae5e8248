package sos.control.remotedesktop

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import okhttp3.HttpUrl
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.control.input.InputEventDispatcher
import sos.control.screenshot.ScreenshotMetadata
import sos.identity.IdentityManager
import timber.log.Timber

/**
 * Runs one remote-desktop session at a time: the device connects to the server named by the
 * command, sends a screenshot every interval while a browser watches, and dispatches the browser's
 * input on the device.
 */
class DefaultRemoteDesktopManager(
    private val identities: IdentityManager,
    private val screenshotHelper: FlowableScreenshotHelper,
    private val inputEventDispatcher: InputEventDispatcher,
    private val delegateFactory: Delegate.Factory,
) : RemoteDesktopManager {

    /** The running session's connection and the job that runs it; null when none runs. */
    val session = MutableStateFlow<Pair<Delegate, Job>?>(null)

    suspend fun isSupported(): Boolean = inputEventDispatcher.isSupported()

    /** Ends the running session, if any, and starts one on [serverUrl] sending a frame per [interval]. */
    fun start(serverUrl: HttpUrl, interval: Duration) {
        session.getAndUpdate { null }?.second?.cancel()
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            val url = serverUrl.newBuilder()
                .addQueryParameter("deviceUid", identities.getDeviceUid().value)
                .build()
            val running = delegateFactory.create(url, this) to coroutineContext.job
            // A start that came in meanwhile is ended too, so one session runs.
            session.getAndUpdate { running }?.second?.cancel()
            try {
                run(running.first, interval)
            } finally {
                session.compareAndSet(running, null)
                Timber.d("Remote desktop session on $serverUrl ended.")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun run(delegate: Delegate, interval: Duration) = coroutineScope {
        // Frames go out only while a browser is connected.
        val watching = MutableStateFlow(false)
        val frames = watching
            .flatMapLatest { browser ->
                if (browser) screenshotHelper.deviceScreenshotFlow(interval.inWholeMilliseconds)
                        as Flow<Pair<HttpUrl, ScreenshotMetadata>>
                else emptyFlow()
            }
            .onEach { (uri, metadata) ->
                delegate.send(ScreenshotRecorded(uri.toString(), metadata.size.width, metadata.size.height))
            }
            .launchIn(this)

        delegate.events
            .onEach { if (it is BrowserEvent) watching.value = it.isHandled() }
            .filterIsInstance<ControlEvent>()
            .mapNotNull { it.toInputEvent() }
            .transform(DropMoveBeforeDown())
            .transform(SampleMotionEvents(MOTION_SAMPLE_INTERVAL))
            .collect { event ->
                if (inputEventDispatcher.canDispatch(event)) inputEventDispatcher.dispatch(event)
                else Timber.w("Cannot dispatch $event.")
            }
        // The connection is closed.
        frames.cancel()
    }

    /** One connection to the remote-desktop server. */
    interface Delegate {
        /** What the server and the browser send; ends when the connection closes. */
        val events: Flow<Event>

        /** Sends [event]; false when the connection is gone. */
        fun send(event: Event): Boolean

        fun interface Factory {
            /** Connects to [url]; the connection closes when [scope] ends. */
            fun create(url: HttpUrl, scope: CoroutineScope): Delegate
        }
    }

    private companion object {
        val MOTION_SAMPLE_INTERVAL = 20.milliseconds
    }
}
