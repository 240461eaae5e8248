/*
 * Sets an Android stream volume by running the toolkit's Audio set-stream-volume command through a
 * Runner, waiting for the process on the IO dispatcher and turning a nonzero exit code into an
 * exception.
 */
package sos.control.volume.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.volume.android.SetStreamVolume
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Audio

/**
 * Calls [toolkit] to implement [SetStreamVolume] via [runner].
 */
class RunnerSetStreamVolume(private val runner: Runner, private val toolkit: Toolkit): SetStreamVolume {

	private val dispatcher: CoroutineDispatcher = Dispatchers.IO

	override suspend fun setStreamVolume(streamType: Int, level: Int, flags: Int) {
		withContext(dispatcher) {
			// Arguments go as decimal strings, so stream 3, level 7, flags 0 become "3", "7", "0";
			// waitFor blocks the thread, hence the IO dispatcher.
			val exitCode = toolkit.cmd.run(
				runner, Audio::class, "set-stream-volume",
				streamType.toString(), level.toString(), flags.toString()
			).waitFor()
			if (exitCode != 0) {
				throw AbnormalTerminationException(exitCode, null)
			}
		}
	}

	override suspend fun isAvailable(streamType: Int, level: Int, flags: Int): Boolean =
		withContext(dispatcher) { runner.isAvailable() }
}
