package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.android.HandlerContext
import okhttp3.internal.cache.DiskLruCache
import sos.control.pm.install.android.Source
import sos.dev.options.DeveloperOption
import sos.dev.options.DeveloperOptions
import sos.identity.android.CpuInfoIdentityManager

/**
 * Function object shared by several capturing lambdas; [selector] picks the body,
 * [first] and [second] are the captured values.
 */
class CapturingDispatchLambda(
	val first: Any?,
	val selector: Int,
	val second: Any?,
) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(argument: Any?): Any? = when (selector) {
		// Picks hardware and serial values out of a /proc/cpuinfo line.
		0 -> {
			// A later matching line overwrites an earlier value, so the last match in the file
			// wins; lines matching neither pattern leave both refs untouched.
			val hardware = first as Ref.ObjectRef<String?>
			val serial = second as Ref.ObjectRef<String?>
			val line = argument as String
			val hardwareMatch: MatchResult? = CpuInfoIdentityManager.hardwareRegex.find(line)
			if (hardwareMatch != null) {
				hardware.element = hardwareMatch.groupValues[1]
			}
			val serialMatch: MatchResult? = CpuInfoIdentityManager.serialRegex.find(line)
			if (serialMatch != null) {
				serial.element = serialMatch.groupValues[1]
			}
			Unit
		}

		// Returns a copy of the options with one option set to the captured value.
		1 -> {
			val option = first as DeveloperOption
			val value: Any? = second
			val builder = (argument as DeveloperOptions).builder()
			builder.options[option] = value
			builder.build()
		}

		// Detaches the editor once writing to its sink failed.
		2 -> {
			val cache = first as DiskLruCache
			val editor = second as DiskLruCache.Editor
			argument as IOException
			// The editor is detached while holding the cache's monitor; the exception is only cast
			// and otherwise unused.
			synchronized(cache) {
				editor.detach()
			}
			Unit
		}

		// Drops the pending callback when the continuation is cancelled.
		3 -> {
			val context = first as HandlerContext
			val block = second as TaskRunnable
			context.handler.removeCallbacks(block)
			Unit
		}

		// Records the file and copies the source into it, syncing to disk.
		else -> {
			val actions = first as MutableSet<FileAction>
			val source = second as Source
			val file = argument as File
			// The file is recorded before the copy, so it stays tracked even if opening the source
			// or copying throws.
			actions.add(FileAction(file))
			source.openStream().use { input ->
				FileOutputStream(file).use { output ->
					input.copyTo(output)
					// Syncing before the stream closes pushes the bytes to storage; use closes
					// both streams even on failure.
					output.fd.sync()
				}
			}
			Unit
		}
	}
}
