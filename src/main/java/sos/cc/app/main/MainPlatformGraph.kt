/*
 * Builds the process's platform connection from providers that are created once and then reused. A
 * single OkHttpClient, made only after a security provider install is attempted, serves both the
 * socket-configuration fetch and the WebSocket driver. The socket handler's factory receives lazy
 * providers for the environment, identity, subscriptions, network checker, configuration, socket
 * factory, incoming-action processor, outgoing buffer and connection-error listener, so none of
 * them is built before the handler asks for it. The command map and several managers are read from
 * the owning graph and its sibling graphs at resolution time, so those graphs are created on first
 * use of a provider that reaches them.
 */
package sos.cc.app.main

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.MapFactory
import dagger.internal.Provider
import io.torronix.conscrypt.ProviderInstaller
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import sos.cc.injection.OkHttpModule_Companion_CallFactoryFactory
import sos.cc.injection.PlatformSocketDriverModule_OkHttpClientFactory
import sos.cc.injection.PlatformSocketModule
import sos.cc.injection.PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory
import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory
import sos.cc.injection.ServiceStatusModule
import sos.cc.injection.SubscriptionModule_ProvideOpenSubscriptionFactory
import sos.cc.injection.SubscriptionModule_ProvidePlatformActionsFactory
import sos.cc.injection.SubscriptionModule_ProvidePlatformSubscriptionFactory
import sos.cc.net.AndroidNetworkChecker
import sos.cc.socket.IncomingActionProcessorImpl_Factory
import sos.cc.socket.OutgoingActionBufferImpl
import sos.cc.socket.SocketAuthStorageImpl
import sos.cc.ui.status.ServiceStatus
import sos.environment.MetricTelemetryIntervalsSerializer
import sos.platform.action.TypedAction
import sos.platform.socket.config.SocketConfigProviderImpl
import sos.platform.socket.driver.okhttp3.WebSocketDriver
import sos.platform.socket.handler.SocketHandler
import sos.platform.socket.handler.SocketHandler2
import sos.subscription.Subscription
import sos.telemetry.screenshot.ScreenshotTelemeter
import timber.log.Timber

/**
 * The main graph's platform connection, written by hand: the socket configuration fetched over
 * HTTP, the WebSocket with its device authentication, the subscriptions and the command map the
 * incoming actions are dispatched over. Scoped like the main graph that holds it.
 */
internal class MainPlatformGraph(private val main: MainProcessComponentImpl) {

	/**
	 * The application as a Context; every Android-facing factory in this graph is resolved from
	 * it, so what they build lives as long as the process.
	 */
	private val context: Context = main.application

	/** The process's security provider is installed before its first client is built. */
	val okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(Provider {
		// Runs inside the memoized lambda, so the install is attempted at most once and always
		// before the single OkHttpClient exists; its Boolean result is ignored, and a client is
		// built even when every provider install failed.
		installSecurityProvider(context)
		OkHttpClient()
	})

	/**
	 * Wraps the shared client provider, so the configuration fetch goes through the same client
	 * and TLS setup as the WebSocket.
	 */
	private val callFactory = OkHttpModule_Companion_CallFactoryFactory(okHttpClientProvider)

	/**
	 * Each get returns the same application instance; the network checker, the auth storage
	 * preferences and the connectivity manager factory all read this one factory.
	 */
	@Suppress("UNCHECKED_CAST")
	private val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>

	/**
	 * Memoized, so the configuration provider, the socket handler and the status flow all share
	 * one checker over the connectivity manager.
	 */
	val networkCheckerProvider: Provider<AndroidNetworkChecker> = DoubleCheck.provider(
		sos.cc.net.AndroidNetworkChecker_Factory(sos.cc.injection.AndroidModule_ConnectivityManagerFactory(contextFactory), contextFactory))

	/**
	 * One buffer for the process: the socket handler's lambda and any outside reader of this
	 * provider get the same instance.
	 */
	val outgoingActionBufferProvider: Provider<OutgoingActionBufferImpl> =
		DoubleCheck.provider(sos.cc.socket.OutgoingActionBufferImpl_Factory.create())

	/**
	 * A getter rather than a stored value, so each read goes to the command graph, which the
	 * owning graph creates lazily on its first access.
	 */
	private val commands: MapFactory<String, TypedAction.Factory<*>>
		get() = main.commandGraph.commands

	/**
	 * Derives the platform subscription's actions from the same command map the incoming-action
	 * processor dispatches on, so both always agree on the action types.
	 */
	private val platformActions = SubscriptionModule_ProvidePlatformActionsFactory(commands)

	/**
	 * Keyed by subscription name ("platform" and "open"); the socket handler receives this fixed
	 * map through a provider, and each entry builds its subscription only when its own get is
	 * called.
	 */
	private val subscriptions: Map<String, javax.inject.Provider<Subscription>> = mapOf(
		"platform" to SubscriptionModule_ProvidePlatformSubscriptionFactory(platformActions),
		"open" to SubscriptionModule_ProvideOpenSubscriptionFactory.create(),
	)

	/**
	 * Memoized; its first get resolves the environment manager, the developer options, the network
	 * checker and the service graph's metric registry, creating those graphs if nothing did yet.
	 */
	private val socketConfigProvider = DoubleCheck.provider(Provider {
		SocketConfigProviderImpl(
			main.environmentManagerProvider.get(),
			callFactory.get(),
			PlatformSocketModule.SocketConfigUrlFactory(main.developerOptionsManagerProvider.get()),
			networkCheckerProvider.get(),
			// The intervals of the screenshots and of the registry's metrics.
			MetricTelemetryIntervalsSerializer(listOf(ScreenshotTelemeter.screenshotMetric) + main.serviceGraph.metricRegistryProvider.get().metrics),
		)
	})

	/** The socket's stored authentication; one, so its readers see each change. */
	val socketAuthStorageProvider: Provider<SocketAuthStorageImpl> = DoubleCheck.provider(
		sos.cc.socket.SocketAuthStorageImpl_Factory(PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory(contextFactory)))

	/**
	 * Not memoized: each get assembles a new socket factory. The messenger authenticates the
	 * device with the identity manager and the shared auth storage, and channels with the identity
	 * manager alone; the driver map has one entry, "ws", a WebSocket driver over the shared
	 * client, and the default driver name comes from the module.
	 */
	private val socketFactory = sos.platform.socket.handler.SosSocketFactoryImpl_Factory(
		sos.platform.socket.v2.SosMessengerImpl_Factory_Factory(
			sos.platform.socket.v2.auth.DeviceAuthenticatorImpl_Factory_Factory(main.identityManagerProvider, javax.inject.Provider { socketAuthStorageProvider.get() }),
			sos.platform.socket.v2.auth.ChannelAuthenticatorImpl_Factory_Factory(main.identityManagerProvider),
		),
		dagger.internal.MapProviderFactory.builder<String, sos.platform.socket.v2.driver.SosApiMessengerDriver>(1).put("ws",
			sos.cc.injection.PlatformSocketDriverModule_WebSocketSosMessengerDriverFactory(sos.cc.injection.PlatformSocketDriverModule_WebSocketFactoryFactory(
				PlatformSocketDriverModule_OkHttpClientFactory(okHttpClientProvider)))).build(),
		PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory.create(),
	)

	/**
	 * Memoized handler; every dependency goes in as a provider lambda, so it is resolved when the
	 * handler is created rather than when this graph is. The incoming-action processor lambda
	 * builds a new processor over the command map on each get.
	 */
	val socketHandlerProvider: Provider<SocketHandler> = DoubleCheck.provider(sos.cc.injection.SocketHandlerModule_Companion_SocketHandlerFactory(
		InstanceFactory.create(sos.platform.socket.handler.SocketHandler2_Factory_Impl(sos.platform.socket.handler.SocketHandler2_Factory(
			javax.inject.Provider { main.environmentManagerProvider.get() },
			main.identityManagerProvider,
			javax.inject.Provider { subscriptions },
			javax.inject.Provider { networkCheckerProvider.get() },
			javax.inject.Provider { socketConfigProvider.get() },
			javax.inject.Provider { socketFactory.get() },
			javax.inject.Provider { IncomingActionProcessorImpl_Factory(commands).get() },
			javax.inject.Provider { outgoingActionBufferProvider.get() },
			javax.inject.Provider { main.networkGraph.connectionErrorListenerProvider.get() },
		))) as InstanceFactory<SocketHandler2.Factory>,
	))

	/**
	 * Memoized flow; its first get also resolves the socket handler and therefore its whole
	 * dependency chain.
	 */
	val serviceStatusProvider: Provider<Flow<ServiceStatus>> = DoubleCheck.provider(Provider {
		ServiceStatusModule.ServiceStatusFlow(
			main.identityManagerProvider.get(),
			networkCheckerProvider.get(),
			socketHandlerProvider.get(),
			main.deviceAssignmentProvider.get(),
		)
	})

	/**
	 * The bundled Conscrypt first, then the one of the signed companion package, then Google's;
	 * true when one of them is installed. A failure leaves the platform's TLS in place.
	 */
	private fun installSecurityProvider(context: Context): Boolean {
		// The result of the first attempt is only tested for success; a failure here is neither
		// logged nor rethrown.
		if (runCatching { ProviderInstaller.installWithSpec(context, null) }.isSuccess) return true
		return try {
			// Reached only when the first attempt threw; success here ends the chain with true.
			ProviderInstaller.install(context)
			Timber.i("Installed torroNix security provider.")
			true
		} catch (cause: Throwable) {
			Timber.w("Failed to install torroNix security provider: $cause")
			try {
				// Last attempt, through Google Play services; false is returned only when all
				// three attempts threw.
				com.google.android.gms.security.ProviderInstaller.installIfNeeded(context)
				Timber.i("Installed Google security provider.")
				true
			} catch (cause: Throwable) {
				Timber.w("Failed to install Google security provider: $cause")
				false
			}
		}
	}
}
