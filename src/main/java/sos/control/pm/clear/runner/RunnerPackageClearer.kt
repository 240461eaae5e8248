/*
 * Clears package data by running the am clear command through the injected Runner, and can be used
 * only while that runner reports itself available.
 */
package sos.control.pm.clear.runner

import android.content.Context
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.withContext
import sos.control.pm.clear.BaseAndroidPackageClearer
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Am

@Inject
class RunnerPackageClearer(
    context: Context,
    manager: PackageManager,
    private val runner: Runner,
    private val toolkit: Toolkit
) : BaseAndroidPackageClearer(manager, context) {

    override suspend fun canClearPackage(): Boolean = withContext(dispatcher) { runner.isAvailable() }

    override suspend fun runClear(packageName: String) {
        // "am clear" prints a single "Success" line when the data was cleared.
        val output = toolkit.executor.execute(runner, Am::class, "clear", packageName)
            .inputStream.bufferedReader().readLines()
        // Any other output throws IllegalStateException, such as ["Failed"], an empty list, or
        // "Success" followed by further lines.
        check(output == listOf("Success"))
    }
}
