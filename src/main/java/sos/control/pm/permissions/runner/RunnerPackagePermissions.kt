/*
 * Grants a permission by running a `pm grant` command through the runner on the IO dispatcher;
 * list grants go through PermissionGranter with this instance, and both capability checks reduce
 * to whether the runner is available.
 */
package sos.control.pm.permissions.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.permissions.PackagePermissions
import sos.control.pm.permissions.PermissionGranter
import sos.control.pm.permissions.resolvePermissionName
import sos.control.pm.permissions.validatePackageName
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner

/**
 * Executes corresponding `pm grant ...` shell commands.
 */
class RunnerPackagePermissions(private val runner: Runner) :
        PackagePermissions {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun grant(packageName: String, permission: String) {
        validatePackageName(packageName)
        // Both steps run before the switch to IO, and the resolved name, looked up with the
        // package name, shadows the argument in the command.
        val permission = resolvePermissionName(packageName, permission)

        withContext(dispatcher) {
            val cmd = "pm grant $packageName $permission"
            // Blocks until the process exits; any nonzero code, such as 1, is raised together with
            // the exact command string.
            val exitCode = runner.execute(cmd).waitFor()
            if (exitCode != 0) throw AbnormalTerminationException(exitCode, cmd)
        }
    }

    override suspend fun canGrantDevelopment(): Boolean =
            withContext(dispatcher) { runner.isAvailable() }

    override suspend fun grant(packageName: String, permissionList: List<String>) =
            PermissionGranter.grant(this, packageName, permissionList)

    override suspend fun canGrantRuntime(): Boolean =
            withContext(dispatcher) { runner.isAvailable() }
}
