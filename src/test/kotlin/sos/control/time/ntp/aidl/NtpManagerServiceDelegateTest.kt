package sos.control.time.ntp.aidl

import android.provider.Settings
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.control.time.ntp.android.AndroidNtpManager
import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces
import sos.testing.idleMainLooperUntil
import sos.testing.mainLifecycleScope

/** A listener in another process gets the NTP server through its binder's transaction. */
@RunWith(RobolectricTestRunner::class)
class NtpManagerServiceDelegateTest {

    @Test
    fun remoteListenerGetsServer() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Global.putString(context.contentResolver, "ntp_server", "ntp.example.test")
        val manager = AndroidNtpManager(CompositeSettings(
            AndroidSettingsReader(context.contentResolver, Namespaces.globalSettings),
            AndroidSettingsWriter(context, context.contentResolver, Namespaces.globalSettings),
        ))
        val got = CopyOnWriteArrayList<String?>()
        val listener = object : INtpListener.Stub() {
            override fun onNtpServer(server: String?) { got += server }
            override fun asBinder() = this
        }
        val delegate = NtpManagerServiceDelegate(mainLifecycleScope()) { manager }
        // The service holds a remote listener as a Proxy over its binder.
        delegate.binder.registerListener(INtpListener.Stub.Proxy(listener))
        idleMainLooperUntil { got.isNotEmpty() }
        assertEquals(listOf("ntp.example.test"), got)
    }
}
