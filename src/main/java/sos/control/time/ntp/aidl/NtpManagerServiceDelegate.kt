/*
 * Exposes an NtpManager over a binder interface. Binder calls that query or set the server block
 * the calling thread until the manager's suspend functions return. Listener registration feeds
 * each INtpListener from one shared flow of server values. The manager is fetched from the
 * Provider on each call. The flow is built lazily on the first registration, runs only while it
 * has subscribers, and replays the latest value to new listeners.
 */
package sos.control.time.ntp.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.shareIn
import sos.control.time.ntp.NtpManager
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.kotlinx.coroutines.runBlocking

internal class NtpManagerServiceDelegate(
    scope: LifecycleCoroutineScope,
    private val delegate: Provider<NtpManager>
) {

    private val ntpServerFlow by lazy {
        delegate.get()
            .observeNtpServer()
            .buffer(Channel.CONFLATED)
            .shareIn(scope, replay = 1, started = SharingStarted.WhileSubscribed())
    }

    private val callbacks = RegisteredCallbacks<INtpListener>(scope)

    val binder = object : INtpManager.Stub() {
        override fun getInterfaceVersion(): Int = 1


        override fun canSetNtpServers() = runBlocking {
            delegate.get().isEnabled()
        }

        override fun getNtpServer() = runBlocking {
            delegate.get().getNtpServer()
        }

        override fun registerListener(listener: INtpListener) {
            callbacks.register(listener, ntpServerFlow) { callback, server -> callback.onNtpServer(server as String?) }
        }

        override fun setNtpServer(ntpServer: String) = runBlocking {
            delegate.get().setNtpServer(ntpServer)
        }

        override fun unregisterListener(listener: INtpListener) {
            callbacks.unregister(listener)
        }

    }

}
