package sos.control.time.ntp.aidl

import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.control.time.ntp.android.AndroidNtpManager
import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces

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
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val got = CopyOnWriteArrayList<String?>()
        val listener = object : INtpListener.Stub() {
            override fun onNtpServer(server: String?) { got += server }
            override fun asBinder() = this
        }
        val delegate = NtpManagerServiceDelegate(owner.lifecycleScope) { manager }
        // The service holds a remote listener as a Proxy over its binder.
        delegate.binder.registerListener(INtpListener.Stub.Proxy(listener))
        repeat(200) { if (got.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals(listOf("ntp.example.test"), got)
    }
}
