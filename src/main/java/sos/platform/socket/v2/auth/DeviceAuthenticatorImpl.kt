/*
 * Runs device authentication over the action channel. authenticateDevice sends an
 * Authentication.AuthenticateDevice action, and processAction turns each server reply into changes
 * to the stored session uid and auth hash and to the shared status. storeSession is where most
 * replies end: it writes an optional session uid and marks AUTHENTICATED, or, if its supplier
 * throws, wipes the stored values and marks AUTHENTICATION_FAILED. A failed authentication clears
 * the stored values first, then retries or registers the device. Every method casts storage to
 * SocketAuthStorageImpl to reach its SharedPreferences, so any other storage type throws
 * ClassCastException.
 */
package sos.platform.socket.v2.auth

import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.cc.socket.SocketAuthStorageImpl
import kotlinx.coroutines.runBlocking
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.auth.SocketAuthStorage
import sos.platform.socket.event.action.AuthenticateDevice
import sos.platform.socket.event.action.RegisterDevice
import sos.platform.socket.json._Json
import sos.platform.socket.v2.SosMessengerImpl
import sos.platform.socket.v2.comm.ActionSender
import timber.log.Timber

internal class DeviceAuthenticatorImpl(
    private val identities: IdentityManager,
    private val storage: SocketAuthStorage,
    private val authentication: SosMessengerImpl.Authentication,
) : DeviceAuthenticator {

    companion object {
        /** The event every action travels in; the channel authenticator subscribes to it too. */
        const val CHANNEL = "action"


        /**
         * Holds action type names; processAction matches on its own string literals and does not
         * read this set.
         */
        val handledActions = setOf(
            "Authentication.SessionCreated",
            "Device.UpdateDevice",
            "Device.DeviceAuthentication.UpdateDeviceAuthHash",
            "Organization.UpdateOrganization",
            "Authentication.AuthenticationFailed",
            "Authentication.AuthenticationSucceed",
            "Device.DeviceRegistrationSucceed",
            "Device.DeviceRegistrationFailed"
        )
    }

    class Factory(
        val identities: IdentityManager,
        val storage: SocketAuthStorage,
    ) : DeviceAuthenticator.Factory {

        override fun factory(
            authentication: SosMessengerImpl.Authentication,
        ) = DeviceAuthenticatorImpl(
            identities = identities,
            storage = storage,
            authentication = authentication,
        )

    }

    /**
     * Chooses the credential from what is stored. For example, a saved sessionUid "s1" gives
     * credentialType 0 with uid "s1", while no saved value gives credentialType 1 with the device
     * uid, fetched by blocking the thread.
     */
    fun authenticateDevice(sender: ActionSender) {
        authentication.status.value = AuthenticationStatus.AUTHENTICATING

        val prefs = (storage as SocketAuthStorageImpl).prefs

        val value = prefs.getString("sessionUid", null)
        val e = if (value == null) {
            AuthenticateDevice(
                credentialType = 1,
                credentials = AuthenticateDevice.IdentityCredentials(
                    uid = runBlocking { identities.getDeviceUid().value },
                )
            )
        } else {
            AuthenticateDevice(
                credentialType = 0,
                credentials = AuthenticateDevice.IdentityCredentials(
                    uid = value
                )
            )
        }

        sender.send(
            action = PlatformAction(
                type = "Authentication.AuthenticateDevice",
                args = _Json.json.encodeToJsonElement(
                    serializer = AuthenticateDevice.serializer(),
                    value = e
                ).jsonObject,
            )
        )
    }

    /**
     * If the supplier returns null, the stored session is left as it was, but the status still
     * becomes AUTHENTICATED.
     */
    fun storeSession(function: () -> String?) {
        val prefs = (storage as SocketAuthStorageImpl).prefs

        val status = authentication.status
        // Any throwable from the supplier, such as a missing args key, lands in the catch, which
        // clears every stored value, the auth hash included.
        try {
            val uid: String? = function()

            if (uid != null) {
                val editor = prefs.edit()
                editor.putString("sessionUid", uid)
                // apply queues the write asynchronously, so the status is set before the value
                // reaches disk.
                editor.apply()
            }
            status.value = AuthenticationStatus.AUTHENTICATED
        } catch (e: Throwable) {
            val editor = prefs.edit()
            editor.clear()
            editor.apply()
            Timber.e(e, "Programming error!")
            status.value = AuthenticationStatus.AUTHENTICATION_FAILED
        }
    }

    /**
     * An unmatched type, including Device.UpdateDevice, falls to the else branch and marks
     * AUTHENTICATED without changing stored values.
     */
    fun processAction(action: PlatformAction, sender: ActionSender) {
        val prefs = (storage as SocketAuthStorageImpl).prefs
        val status = authentication.status
        val impl = this
        when (action.type) {
            "Device.DeviceRegistrationFailed" ->
                status.value = AuthenticationStatus.AUTHENTICATION_FAILED


            "Device.DeviceAuthentication.UpdateDeviceAuthHash" -> {
                // If args or authHash is missing, putString with null removes the key. Either way,
                // storeSession afterwards sets AUTHENTICATED.
                try {
                    val authHash = checkNotNull(action.args).getValue("authHash").jsonPrimitive.content
                    val editor = prefs.edit()
                    editor.putString("authHash", authHash)
                    editor.apply()
                } catch (e: Throwable) {
                    val editor = prefs.edit()
                    editor.putString("authHash", null)
                    editor.apply()
                    Timber.e(e, "Programming error!")
                }

                storeSession { null }
            }

            "Device.UpdateDeviceName" -> storeSession { null }
            "Organization.UpdateOrganization" ->
                storeSession { null }

            "Device.DeviceRegistrationSucceed" -> authenticateDevice(sender)

            "Authentication.AuthenticationFailed" -> {
                // The clear comes before the reason is read, so a reason-0 retry finds no
                // sessionUid and authenticates with credentialType 1 and the device uid.
                val editor = prefs.edit()
                editor.clear()
                editor.apply()
                try {
                    // A reason of 0 retries and 1 registers the device. A reason of 3, any other
                    // value, or a missing or non-integer reason throws and ends in the catch with
                    // AUTHENTICATION_FAILED.
                    when (val reason =
                        action.args!!.getValue(key = "reason").jsonPrimitive.int) {

                        0 -> authenticateDevice(sender)

                        1 -> impl.registerDevice(sender)

                        3 -> TODO(
                            "Retry auth flow again in 10 seconds with exponential back-off."
                        )

                        else -> throw IllegalArgumentException("Unknown reason: $reason")
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                    status.value = AuthenticationStatus.AUTHENTICATION_FAILED
                }

            }

            "Authentication.SessionCreated" -> {
                // The action's own uid becomes the stored session uid; a null uid leaves storage
                // unchanged.
                storeSession(function = { action.uid })
            }

            "Authentication.AuthenticationSucceed" -> {
                // A missing sessionUid in args throws inside storeSession, which wipes storage and
                // marks the status failed.
                storeSession(
                    function = {
                        checkNotNull(action.args).getValue("sessionUid").jsonPrimitive.content
                    }
                )
            }

            else -> storeSession { null }
        }
    }

    /**
     * One runBlocking call fetches all three values on the calling thread, and the application
     * type is sent as the device name.
     */
    fun registerDevice(sender: ActionSender) {
        val (uid, name, autoVerification) = runBlocking {
            Triple(
                identities.getDeviceUid().value,
                identities.getApplicationType(),
                identities.getAutoVerification()
            )
        }
        val payload = RegisterDevice(
            deviceUid = uid,
            deviceName = name,
            autoVerification = autoVerification?.run {
                RegisterDevice.AutoVerification(
                    organizationUid = organizationUid,
                    deviceName = deviceName
                )
            }
        )
        sender.send(
            action = PlatformAction(
                type = "Device.RegisterDevice",
                args = _Json.json.encodeToJsonElement(
                    serializer = RegisterDevice.serializer(),
                    value = payload
                ).jsonObject,
            )
        )
    }
}
