package sos.extra.settings.dm

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings written through the DM platform: allowed only to a whitelisted package, sent as "namespace:key". */
@RunWith(RobolectricTestRunner::class)
class DmSettingsWriterTest {
    /** The platform app's provider: whitelists [allowed] and records each settings.set call. */
    class RecordingPlatform : ContentProvider() {
        var allowed: String? = null
        val writes = mutableListOf<String>()
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
            when (method) {
                "dm.whitelist.has_access" -> putBoolean("return", arg == allowed)
                "settings.set" -> writes += "$arg=${extras?.getString("value")}"
                else -> throw IllegalArgumentException("Unrecognized method: $method")
            }
        }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun secureWriterNeedsTheWhitelistAndWritesNamespacedKeys() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val platform = Robolectric.buildContentProvider(RecordingPlatform::class.java)
            .create("io.torronix.dm.platform.api").get()
        val writer = DmSettingsModule.secureSettingsWriter(object : DmSettingsWriter.Factory {
            override fun create(namespace: String) = DmSettingsWriter(PlatformClient2(app), namespace)
        })

        assertFalse(writer.canWrite("location_mode"))
        platform.allowed = app.packageName
        assertTrue(writer.canWrite("location_mode"))
        writer.put("location_mode", "3")

        assertEquals(listOf("secure:location_mode=3"), platform.writes)
    }
}
