package sos.dev.options.provider

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.api.InjectingApplication
import sos.control.power.ApplicationRestarter
import sos.dev.options.BooleanDeveloperOption
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApplication::class)
class DeveloperOptionsContentProviderTest {

	private class MemoryStore : DataStore<DeveloperOptions> {
		override val data = MutableStateFlow(DeveloperOptions.EMPTY)
		override suspend fun updateData(transform: suspend (t: DeveloperOptions) -> DeveloperOptions) =
			transform(data.value).also { data.value = it }
	}

	@Test
	fun writeChangesTheOptionOnceAndRestartsTheMainProcess() {
		val option = BooleanDeveloperOption()
		InjectingApplication.injectors[DeveloperOptionsContentProvider::class.java] = {
			(it as DeveloperOptionsContentProvider).developerOptionsManager = DataStoreDeveloperOptionsManager(MemoryStore())
			it.knownDeveloperOptions = listOf(option)
		}
		val app = RuntimeEnvironment.getApplication()
		var restarts = 0
		DeveloperOptionsContentProvider.restarterFactory.set {
			object : ApplicationRestarter {
				override fun restartApplication(useStatusIntent: Boolean) { restarts++ }
			}
		}
		app.registerReceiver(DeveloperOptionsContentProvider.receiver, DeveloperOptionsContentProvider.intentFilter)
		Robolectric.buildContentProvider(DeveloperOptionsContentProvider::class.java).create("test.devopts")
		val item = Uri.parse("content://test.devopts/options/${option.name}")
		val values = ContentValues().apply { put("value", "true") }

		assertEquals(1, app.contentResolver.update(item, values, null, null))
		assertEquals(0, app.contentResolver.update(item, values, null, null))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(1, restarts)

		app.contentResolver.query(item, null, null, null, null)!!.use {
			it.moveToFirst()
			assertEquals("true", it.getString(it.getColumnIndexOrThrow("value")))
		}
		// A reset takes the stored value away again; an unknown option is refused.
		assertEquals(1, app.contentResolver.delete(Uri.parse("content://test.devopts/options"), "name IN (${option.name})", null))
		runCatching { app.contentResolver.update(Uri.parse("content://test.devopts/options/NOPE"), values, null, null) }
			.onSuccess { throw AssertionError("unknown option accepted") }
	}
}
