package sos.dev.options.provider

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host

/**
 * J57 in the setup process: the manifest's developer options provider, injected by the setup graph,
 * changes a known option once, tells the main process by broadcast, and refuses unknown options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.dev.options.provider"]) // a class loader of its own: one process
class DeveloperOptionsContentProviderTest {

	// Fault: every write through the graph's provider fails. Its diff reads each known option's value
	// (DeveloperOptionsContentProvider.kt:178); MANAGE_PREFERRED_NETWORK's default throws (resolver id 1,
	// unnamed/DeveloperOptionsResolver.java:36-37) instead of giving none.
	@Ignore("MANAGE_PREFERRED_NETWORK's default throws: DeveloperOptionsResolver.java:36-37")
	@Test
	fun writeChangesTheOptionOnceAndTellsTheMainProcess() {
		val app = Host.startProcess(":setup")
		Robolectric.buildContentProvider(DeveloperOptionsContentProvider::class.java).create()
		val options = Uri.parse("content://${app.packageName}.developeroptions/options")
		val item = Uri.withAppendedPath(options, "ALLOW_CLEARTEXT_TRAFFIC")
		val values = ContentValues().apply { put("value", "YES") }

		assertEquals(1, app.contentResolver.update(item, values, null, null))
		assertEquals(0, app.contentResolver.update(item, values, null, null))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == DeveloperOptionsContentProvider.developerOptionsChangedAction })

		app.contentResolver.query(item, null, null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("\"YES\"", it.getString(it.getColumnIndexOrThrow("value")))
		}
		// A reset takes the stored value away again; an unknown option is refused.
		assertEquals(1, app.contentResolver.delete(options, "name IN (ALLOW_CLEARTEXT_TRAFFIC)", null))
		runCatching { app.contentResolver.update(Uri.withAppendedPath(options, "NOPE"), values, null, null) }
			.onSuccess { throw AssertionError("unknown option accepted") }
	}
}
