/*
 * Drives one platform socket from an on/off flag: connect() and disconnect() set a state flow, and
 * a flow started in init turns it into Connect actions (at start, on each regained network, on
 * each retry) or a Disconnect action. Each Connect fetches the socket config, merges it into the
 * environment and passes it to handleActionConnect, which either keeps the current socket or
 * disconnects it and builds a new one through createSocket. runningFold carries the current socket
 * and its essential config from one action to the next, so no field holds it. Each socket gets its
 * own scope whose coroutines process incoming actions, mirror authentication into status, send
 * buffered outgoing actions and ask for a retry once the connection ends.
 */
package sos.platform.socket.handler

import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.environment.EnvironmentReader
import sos.environment.EnvironmentWriter
import sos.identity.IdentityManager
import sos.net.NetworkChecker
import sos.net.NetworkNotAvailableException
import sos.platform.action.IncomingActionProcessor
import sos.platform.action.OutgoingActionBuffer
import sos.platform.socket.Api
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.SosPlatformSocketImpl
import sos.platform.socket.config.SocketConfig
import sos.platform.socket.config.SocketConfigProvider
import sos.platform.socket.driver.okhttp3.WebSocketDriver
import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger
import sos.platform.socket.v2.SosMessengerImpl
import sos.platform.socket.v2.auth.ChannelAuthenticatorImpl
import sos.platform.socket.v2.auth.DeviceAuthenticatorImpl
import sos.platform.socket.v2.driver.SosApiMessengerImpl
import sos.platform.socket.v2.driver.TextEventMessenger
import sos.subscription.Subscription
import timber.log.Timber

internal class SocketHandler2 @AssistedInject constructor(
    private val environmentWriter: EnvironmentWriter,
    private val identityManager: IdentityManager,

    private val subscriptionProviders: Map<String, @JvmSuppressWildcards Provider<Subscription>>,
    private val networkChecker: NetworkChecker,
    val socketConfigProvider: SocketConfigProvider,
    private val socketFactory: SosSocketFactory,
    private val incomingActionProcessor: IncomingActionProcessor,
    private val outgoingActionBuffer: OutgoingActionBuffer,
    private val connectionErrorListener: ConnectionErrorListener,
) : SocketHandler {
    private val logger = Timber.tagged(TAG)
    /**
     * Starts as IDLE and is then overwritten by whichever socket last reported an authentication
     * status, tagged with its URL and subscription type.
     */
    private val connectionStatus = MutableStateFlow<SocketHandler.Status>(SocketHandler.Status.IDLE)
    /**
     * The on/off flag set by connect() and disconnect(); as a StateFlow, setting the value it
     * already holds emits nothing.
     */
    private val authenticated = MutableStateFlow(false)
    /**
     * With replay 1, extra capacity 1 and DROP_OLDEST, emitters never suspend and a late
     * subscriber gets the newest event; older undelivered ones are discarded.
     */
    private val eventFlow = MutableSharedFlow<SocketHandler.Event>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val errorFlow = MutableSharedFlow<SocketHandler.Error>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Emits Unit only on a change to connected; changes to disconnected are filtered out by the
     * transform. The one-second debounce hides network flaps shorter than that.
     */
    private val connectivityFlow: Flow<Unit> = networkChecker.anyNetworkConnectedFlow
        .debounce(1000L)
        .distinctUntilChanged()
        .shareIn(
            scope = GlobalScope,
            started = SharingStarted.WhileSubscribed()
        )
        // skip the current state, react to changes only
        .drop(1)
        .transform { connected -> if (connected) emit(Unit) }

    init {
        // dropWhile ignores the initial false, so a disconnect() before the first connect()
        // produces no action.
        val socketActionFlow = authenticated
            .dropWhile { !it }
            .flatMapLatest { enabled ->
                if (enabled) {
                    // flatMapLatest cancels this inner flow as soon as the flag turns false,
                    // including a config fetch in progress.
                    merge(connectivityFlow, retries)
                        .onStart { emit(Unit) }
                        .map { Action.Connect(awaitSocketConfigOrNull()) }
                } else {
                    flowOf(Action.Disconnect)
                }
            }
        // The fold state is the current socket, or null when there is none; each action returns
        // the next state.
        socketActionFlow
            .runningFold(null as CreatedSocket?) { socket, action ->
                when (action) {
                    is Action.Connect -> {
                        // The merge runs before handleActionConnect because socketUrl() and
                        // subscriptionType() there read the environment, so they see the fetched
                        // values.
                        mergeIntoEnvironment(config = action.socketConfig)
                        handleActionConnect(socket, action, GlobalScope)
                    }

                    Action.Disconnect -> {
                        socket?.socket?.disconnect()
                        null
                    }
                }
            }
            .catch { logger.e(it) { "Socket handler stopped." } }
            .launchIn(GlobalScope)
    }

    /** The graph hands in the environment manager, which reads as well as writes. */
    private val environments: EnvironmentReader
        get() = environmentWriter as EnvironmentReader

    private val attemptCounter = AtomicInteger()

    /** Emits when a socket that the server dropped or that failed should be opened again. */
    private val retries = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Waits for AUTHENTICATED for at most the current check interval in milliseconds, returning
     * Unit on success and null on timeout or failure, with the socket disconnected in both null
     * cases.
     */
    private suspend fun awaitAuthenticatedOrDisconnect(socket: SosPlatformSocketImpl): Unit? {
        return try {
            withTimeout(configCheckIntervalFlow().first()) {
                socket.authenticationStatus.first { it == AuthenticationStatus.AUTHENTICATED }
            }
            Unit
        } catch (e: TimeoutCancellationException) {
            logger.e { "Socket authentication timed out." }
            socket.disconnect()
            null
        } catch (e: CancellationException) {
            socket.disconnect()
            throw e
        } catch (e: Throwable) {
            logger.e(e) { "Socket authentication check failed." }
            socket.disconnect()
            null
        }
    }

    /**
     * Fetches the config for this device's UID and wraps network-level failures in
     * ConnectionError; any other exception passes through unchanged.
     */
    private suspend fun awaitSocketConfig(): SocketConfig {
        try {
            return socketConfigProvider.provide(identityManager.getDeviceUid().value)
        } catch (e: NetworkNotAvailableException) {
            throw ConnectionError(e)
        } catch (e: UnknownHostException) {
            throw ConnectionError(e)
        } catch (e: SocketTimeoutException) {
            throw ConnectionError(e)
        } catch (e: SocketException) {
            throw ConnectionError(e)
        }
    }

    /**
     * A failed fetch gives null, which keeps the current socket config: connection errors go to
     * the listener, other failures are logged.
     */
    private suspend fun awaitSocketConfigOrNull(): SocketConfig? =
        try {
            awaitSocketConfig()
        } catch (e: ConnectionError) {
            logger.w { "Failed to fetch socket config. Connection error: ${e.cause}" }
            connectionErrorListener.onConnectionError(e)
            null
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so cancellation by flatMapLatest is not mistaken
            // for a failed fetch.
            throw e
        } catch (e: Exception) {
            logger.e(e) { "Failed to fetch socket config." }
            null
        }

    /**
     * Reads the delay from the current environment on each call; it is used as milliseconds by
     * delay().
     */
    private suspend fun connectionRetryDelay(): Long =
        environments.observeEnvironment()
            .first()
            .socketRetryDelay.toLong()

    private sealed class Action {
        // A null config means the fetch failed; handleActionConnect then keeps the config of the
        // existing socket.
        data class Connect(val socketConfig: SocketConfig?) : Action()

        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }
    }

    /**
     * Pairs a socket with the essential config it was built from; config is null if no fetch had
     * succeeded by then.
     */
    private class CreatedSocket(
        val socket: SosPlatformSocketImpl,
        val config: EssentialSocketConfig?
    )

    /**
     * Returns the socket to keep as fold state: the same socket if nothing needs to change, null
     * if there is no network, otherwise a newly created one.
     */
    private suspend fun handleActionConnect(
        socket: CreatedSocket?,
        action: Action.Connect,
        scope: CoroutineScope
    ): CreatedSocket? {
        val oldConfig = socket?.config
        /**
         * Only these fields feed the comparison below, so changes to other SocketConfig
         * fields do not force a reconnect.
         */
        val newConfig = action.socketConfig?.let {
            EssentialSocketConfig(it.socketUrl, it.socketDriver)
        } ?: oldConfig
        /**
         * A socket whose status is null or terminal counts as disconnected, as does having no
         * socket at all.
         */
        val disconnected =
            if (socket == null) true else socket.socket.connectionStatus.first()?.terminal ?: true
        /**
         * Example: connected with URL A and driver X, a failed fetch makes newConfig fall back to
         * old, so the socket is kept; a fetch returning URL B makes the configs differ and forces
         * a new socket.
         */
        val configUnchanged = oldConfig == newConfig
        val networkConnected = networkChecker.isNetworkConnected
        if (!disconnected && configUnchanged && networkConnected) {
            logger.d { "Socket is connected and config hasn't changed." }
            return socket
        }
        logger.d {
            when {
                !networkConnected -> "No network connected. Nothing to do."
                disconnected -> "Socket is disconnected. Connecting..."
                else -> "Socket config changed. Reconnecting..."
            }
        }
        /**
         * The old socket is closed before any new one is made, also when there is no network.
         */
        socket?.socket?.disconnect()

        /**
         * Returning null clears the fold state; the next regained-network signal emits a Connect
         * that starts from no socket.
         */
        if (!networkConnected) return null

        val driver = newConfig?.driver
        val url = socketUrl()
        val subscription = pickSubscription()

        return CreatedSocket(
            socket = createSocket(scope, url, driver, subscription),
            config = newConfig
        )
    }

    private fun createSocket(
        parentScope: CoroutineScope,
        url: HttpUrl,
        driver: String?,
        subscription: Subscription
    ): SosPlatformSocketImpl {
        // Job() has no parent, so cancelling socketScope stops only this socket's coroutines and
        // leaves the parent scope running.
        val socketScope = parentScope + Job()
        val factory = socketFactory as SosSocketFactoryImpl
        val api = Api.V2
        val messengerDrivers = factory.messengerDrivers
        // A null or unknown driver name falls back to the default driver; if the default is also
        // missing, checkNotNull throws IllegalStateException.
        val messengerDriver = driver?.let { messengerDrivers[it] }?.get() ?: run {
            // unknown or missing driver, use the default one
            val defaultDriver = factory.defaultMessengerDriver
            if (driver != null) {
                Timber.e { "Unsupported socket driver: $driver" }
            }
            Timber.i { "Selecting default socket driver: $defaultDriver" }
            checkNotNull(messengerDrivers[defaultDriver]) { "messengerDrivers[$defaultDriver] == null" }.get()
        }
        @Suppress("UNCHECKED_CAST")
        val channels = subscription.subscriptions as Set<String>
        val messengerFactory = factory.messengerFactory as SosMessengerImpl.Factory
        val webSocketDriver = messengerDriver as WebSocketDriver
        val driverUrl = url.newBuilder()
            .addPathSegments("v2/")
            .build()
        val apiMessenger = SosApiMessengerImpl(
            TextEventMessenger(WebSocketTextMessenger(driverUrl, webSocketDriver.webSocketFactory)),
            api
        )
        // One Authentication object is shared by the device authenticator, the channel
        // authenticator and the messenger.
        val authentication = SosMessengerImpl.Authentication()
        val deviceAuthenticatorFactory =
            messengerFactory.deviceAuthenticatorFactory as DeviceAuthenticatorImpl.Factory
        val deviceAuthenticator = DeviceAuthenticatorImpl(
            deviceAuthenticatorFactory.identities,
            deviceAuthenticatorFactory.storage,
            authentication
        )
        // The channel authenticator gets the subscription channels plus the device channel, in
        // insertion order, while the messenger gets only the subscription channels.
        val authenticatedChannels = channels + DeviceAuthenticatorImpl.CHANNEL
        val channelAuthenticatorFactory =
            messengerFactory.channelAuthenticatorFactory as ChannelAuthenticatorImpl.Factory
        val channelAuthenticator = ChannelAuthenticatorImpl(
            channelAuthenticatorFactory.identities,
            LinkedHashSet(authenticatedChannels),
            authentication
        )
        val messenger = SosMessengerImpl(
            apiMessenger,
            channels,
            authentication,
            channelAuthenticator,
            deviceAuthenticator
        )
        val socket = SosPlatformSocketImpl(messenger)

        socketScope.launch {
            socket.incomingActions.collect { incomingActionProcessor.process(it) }
        }
        socketScope.launch {
            // The subscription type is read once when this coroutine starts, so every status from
            // this socket carries that type.
            val type = subscriptionType()
            socket.authenticationStatus.collect {
                connectionStatus.value = SocketHandler.Status(it, url, type)
            }
        }
        // The retry delay is read from the environment on every call, so changes take effect on
        // the next retry. A socket that the device closed itself is not retried.
        socketScope.launch {
            socket.connectionStatus.first { it.terminal }
            if (!socket.closedByClient) {
                delay(connectionRetryDelay())
                retries.emit(Unit)
            }
            // Cancelling here stops this socket's other coroutines, including the outgoing-action
            // subscription.
            socketScope.cancel()
        }
        socketScope.launch {
            handleOutgoingActions(socket)
        }
        // Runs in parentScope so cancelling socketScope does not stop it; it ends once the socket
        // authenticates or the wait fails.
        parentScope.launch {
            if (awaitAuthenticatedOrDisconnect(socket) == null) socketScope.cancel()
        }
        return socket
    }

    /**
     * Never resumes: it holds the buffer subscription, sending each action to this socket, until
     * the coroutine is cancelled, and then closes the subscription.
     */
    private suspend fun handleOutgoingActions(socket: SosPlatformSocketImpl): Nothing =
        suspendCancellableCoroutine { continuation ->
            val actionSubscription =
                (outgoingActionBuffer as OutgoingActionBufferImpl).subscribe { action -> socket.send(action) }
            continuation.invokeOnCancellation { actionSubscription.close() }
        }

    override val status: StateFlow<SocketHandler.Status>
        get() = connectionStatus

    override val events: SharedFlow<SocketHandler.Event>
        get() = eventFlow

    override val errors: SharedFlow<SocketHandler.Error>
        get() = errorFlow

    override fun connect() {
        authenticated.value = true
    }

    override fun disconnect() {
        authenticated.value = false
    }

    /**
     * Only the first value is used here, as the authentication timeout in milliseconds.
     */
    private fun configCheckIntervalFlow() = environments.observeEnvironment()
        .map { it.checkInterval.toLong() }
        .distinctUntilChanged()

    /**
     * A null config, from a failed fetch, leaves the environment as it is.
     */
    private suspend fun mergeIntoEnvironment(config: SocketConfig?) {
        config?.let {
            environmentWriter.update { environment -> it.mergeInto(environment) }
        }
    }

    /**
     * An unknown subscription type falls back to the "platform" provider; if that key is missing
     * too, getValue throws NoSuchElementException.
     */
    private suspend fun pickSubscription(): Subscription {
        val type = subscriptionType()
        val provider = try {
            subscriptionProviders.getValue(type)
        } catch (e: NoSuchElementException) {
            Timber.e { "Unknown subscription type: $type" }
            subscriptionProviders.getValue("platform")
        }
        return provider.get()
    }

    private suspend fun socketUrl(): HttpUrl {
        return environments.observeEnvironment()
            .first()
            .socketUrl
    }

    private suspend fun subscriptionType(): String =
        environments.observeEnvironment()
            .first()
            .subscriptionType

    @AssistedFactory
    interface Factory {
        /**
         * Takes no assisted arguments; every dependency comes from the graph.
         */
        fun create(): SocketHandler2
    }

    private companion object {
        const val TAG = "SocketHandler"
    }
}
