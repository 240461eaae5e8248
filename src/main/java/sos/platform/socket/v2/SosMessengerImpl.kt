/*
 * Gates an API messenger's incoming traffic on authentication. Actions reach the caller only when
 * status is AUTHENTICATED and the action type is allowed. Events feed channel authentication and
 * can trigger device reauthentication. connect starts a watcher that resets status to
 * UNAUTHENTICATED when the connection status turns terminal, then registers the listener. Outgoing
 * actions pass straight to the API messenger.
 */
package sos.platform.socket.v2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile
import kotlinx.serialization.json.JsonElement
import sos.platform.action.PlatformAction
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.v2.auth.ChannelAuthenticator
import sos.platform.socket.v2.auth.ChannelAuthenticatorImpl
import sos.platform.socket.v2.auth.DeviceAuthenticator
import sos.platform.socket.v2.auth.DeviceAuthenticatorImpl
import sos.platform.socket.v2.comm.ActionReceiver
import sos.platform.socket.v2.comm.ActionSender
import sos.platform.socket.v2.comm.SosApiReceiver
import sos.platform.socket.v2.driver.SosApiMessengerImpl

internal class SosMessengerImpl(
	val apiMessenger: SosApiMessengerImpl,
	private val allowedActions: Set<String>,
	val authentication: Authentication,
	private val channelAuthenticator: ChannelAuthenticatorImpl,
	private val deviceAuthenticator: DeviceAuthenticatorImpl,
) : ActionSender {

	class Factory(
		val channelAuthenticatorFactory: ChannelAuthenticator.Factory,
		val deviceAuthenticatorFactory: DeviceAuthenticator.Factory,
	) : SosMessenger.Factory

	/**
	 * Holds the status watcher started by the latest connect call.
	 */
	@Volatile var job: Job = Job()
	
	class Authentication {
		@Volatile var reauthRequired = false
		val status = MutableStateFlow(AuthenticationStatus.UNAUTHENTICATED)
	}
	
	override fun toString(): String = "SosMessengerImpl($apiMessenger)"
	
	override fun send(
		action: PlatformAction
	) = apiMessenger.send(action)
	
	fun connect(messageReceiver: ActionReceiver) {
		// Reset authentication once the connection reaches a terminal state.
		job = apiMessenger.messenger.messenger.let {
			// takeWhile ends the flow at the first terminal status, which runs onCompletion and
			// resets authentication.
			it.statusFlow.asStateFlow().takeWhile { !it.terminal }.onCompletion {
				authentication.status.value = AuthenticationStatus.UNAUTHENTICATED
			}.launchIn(GlobalScope)
		}
		
		val lowListener = object : SosApiReceiver {
			override fun onAction(
				action: PlatformAction
			) {
				// Sees every action before the gate below, including while unauthenticated.
				deviceAuthenticator.processAction(action, this@SosMessengerImpl)
				
				// Only authenticated sessions forward permitted actions.
				if (
					authentication.status.value == AuthenticationStatus.AUTHENTICATED
					&&
					action.type in allowedActions
				) {
					messageReceiver.onAction(action)
				}
			}
			
			override fun onEvent(
				event: String,
				payload: JsonElement
			) {
				channelAuthenticator.processEvent(event, payload, this@SosMessengerImpl.apiMessenger)
				// Cleared before authenticating, so each time the flag is set yields one device
				// authentication.
				if (authentication.reauthRequired) {
					authentication.reauthRequired = false
					deviceAuthenticator.authenticateDevice(this@SosMessengerImpl)
				}
			}
		}
		// Registered after the watcher is launched, so the listener starts receiving only once the
		// reset watcher exists.
		apiMessenger.connect(lowListener)
	}
}
