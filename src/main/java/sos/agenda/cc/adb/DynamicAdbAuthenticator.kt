/*
 * Answers ADB AUTH TOKEN challenges in stages, and lets the caller choose at runtime whether a
 * public key may be offered after the signature is rejected. authenticate advances an atomic step
 * counter with each challenge it answers. A coroutine started at construction listens to the
 * shared Control's events and restarts the handshake by resetting the counter and sending a fresh
 * CONNECT. Control keeps the mode in a state flow, and each authenticator copies that mode when a
 * handshake begins. destroy stops the listener, destroys the private key and blocks any later
 * authenticate call.
 */
package sos.agenda.cc.adb

import android.annotation.SuppressLint
import android.util.Log
import java.net.InetAddress
import java.security.KeyPair
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.atomic.AtomicInteger
import javax.security.auth.DestroyFailedException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sos.adb.AdbKeyPairProvider
import sos.adb.AdbSocket
import sos.adb.Authenticator
import sos.adb.auth.AdbKeys
import sos.adb.crypto.AndroidPubkey
import sos.adb.protocol.AdbMessage
import sos.adb.socket.RealAdbSocket
import timber.log.Timber

/**
 * Allows to switch an authentication mode at runtime.
 */
@SuppressLint("RestrictedApi")
class DynamicAdbAuthenticator(
		private val socket: AdbSocket,
		private val keyPair: KeyPair,
		private val control: Control,
		scope: GlobalScope
) : Authenticator {

	/**
	 * Handshake stage: 0 before any reply, 1 after the signature, 2 after the public key. It
	 * advances only when a reply is returned, never when an exception is thrown.
	 */
	private val step = AtomicInteger(0)
	/**
	 * Snapshot of the mode, refreshed at step 0, so a change made during a handshake only takes
	 * effect on the next one.
	 */
	private var prefer: Prefer = control.prefer

	private val job = scope.launch {
		control.events.onEach {
			// The stage is rewound before the CONNECT is sent, so the challenge that follows it is
			// answered with a signature again.
			step.set(0)
			// Restarting the handshake is only possible on a real socket.
			try {
				(socket as RealAdbSocket).send(AdbMessage.Factory.connect(socket.localInfo))
			} catch (e: ClassCastException) {
				throw UnsupportedOperationException()
			}
		}.launchIn(this)
	}

	private var destroyed = false

	sealed class Prefer {

		class Unattended : Prefer() {
			override fun toString() = "unattended"
		}

		class Interactive : Prefer() {
			override fun toString() = "interactive"
		}
	}

	class Control {

		private val prefer_ = MutableStateFlow<Prefer>(Prefer.Unattended())
		val prefer get() = prefer_.value

		/** The preferred mode, for logs. */
		fun describe(): String = prefer.toString()

		fun setPrefer(prefer: Prefer) {
			prefer_.value = prefer
			if (Timber.isLoggable(Log.DEBUG, null)) {
				Timber.log(3, null, null, "Now preferring $prefer.")
			}
		}

		val events: Flow<Unit> = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_LATEST).asSharedFlow()
	}

	override fun authenticate(response: AdbMessage): AdbMessage {
		check(!destroyed) { "destroyed" }
		// Only AUTH TOKEN challenges are expected.
		check(response.arg0 == 1) { "Unexpected challenge: $response" }
		val reply: AdbMessage
		// Example: the signature sent at step 0 is rejected and a second challenge arrives at step
		// 1. Unattended throws there. Interactive sends the key and moves to step 2, where a third
		// challenge fails.
		when (step.get()) {
			0 -> {
				prefer = control.prefer
				// AUTH (0x48545541) SIGNATURE (2) with the signed token.
				reply = AdbMessage(
						0x48545541,
						2,
						0,
						AdbKeys.sign(keyPair.private, response.payload)
				)
			}
			1 -> {
				reply = when (prefer) {
					is Prefer.Unattended -> throw SecurityException(
							"Authentication failed. Public key authentication disallowed.")
					// AUTH (0x48545541) RSAPUBLICKEY (3) with "<key> <user>@<host>".
					is Prefer.Interactive -> AdbMessage(
							0x48545541,
							3,
							AndroidPubkey.toAndroidPubkey(keyPair.public as RSAPublicKey).base64() + " " +
									"${System.getProperty("user.name")}@${InetAddress.getLocalHost().hostName}"
					)
				}
			}
			2 -> {
				throw SecurityException("Authentication failed. No allowed keys.")
			}
			else -> throw AssertionError("step=$step")
		}
		step.incrementAndGet()
		return reply
	}

	override fun destroy() {
		job.cancel()
		try {
			keyPair.private.destroy()
		} catch (e: DestroyFailedException) {
		}
		destroyed = true
		step.set(0)
	}

	class Factory(private val control: Control) : Authenticator.Factory {

		override fun create(
				socket: AdbSocket,
				adbKeyPairProvider: AdbKeyPairProvider
		): Authenticator {
			// Uses the first key pair the provider returns, and every authenticator this factory
			// creates shares the same Control.
			val keyPair = adbKeyPairProvider.getKeyPairs().first()
			return DynamicAdbAuthenticator(socket, keyPair, control, GlobalScope)
		}
	}
}
