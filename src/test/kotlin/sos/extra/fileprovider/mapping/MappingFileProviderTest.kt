/*
 * Runs a MappingFileProvider subclass as a Robolectric content provider. A file URI is mapped to a
 * content URI under the provider's authority, read through the content resolver, and then
 * unmapped.
 */
package sos.extra.fileprovider.mapping

import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MappingFileProviderTest {

	/**
	 * A concrete subclass gives the ProviderInfo a class name to instantiate.
	 */
	class Files : MappingFileProvider()

	/**
	 * Both tests grant URI permissions; only the exported flag differs between them.
	 */
	private fun info(exported: Boolean) = ProviderInfo().apply {
		authority = "test.files"
		name = Files::class.java.name
		packageName = RuntimeEnvironment.getApplication().packageName
		grantUriPermissions = true
		this.exported = exported
	}

	@Test
	fun mappedFileIsReadThroughItsMappingUntilUnmapped() {
		val context = RuntimeEnvironment.getApplication()
		Robolectric.buildContentProvider(Files::class.java).create(info(false))
		val file = File(context.cacheDir, "pkg.apk").apply { writeText("apk bytes") }

		val mapping = MappingFileProvider.mapUri(context, "test.files", Uri.fromFile(file))
		assertEquals("test.files", mapping.authority)
		context.contentResolver.query(mapping, null, null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("pkg.apk", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
		}
		// Mapped content is read-only, so opening it for writing is refused.
		assertThrows(UnsupportedOperationException::class.java) { context.contentResolver.openOutputStream(mapping) }

		MappingFileProvider.unmapUri(context, mapping)
		// After unmapping, the same URI queries to null instead of reaching the file.
		assertNull(context.contentResolver.query(mapping, null, null, null, null))
	}

	@Test
	fun anExportedProviderWithoutReadPermissionIsRefused() {
		assertThrows(SecurityException::class.java) {
			// Creating the provider exported and without a read permission fails while it
			// attaches.
			Robolectric.buildContentProvider(Files::class.java).create(info(true))
		}
	}
}
