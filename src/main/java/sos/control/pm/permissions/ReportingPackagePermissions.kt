/*
 * Forwards every call to the wrapped PackagePermissions and, after each grant, reports an attempt;
 * the capability checks pass straight through.
 */
package sos.control.pm.permissions

import sos.extra.android.permission.attempt.PermissionGrantAttempts

internal class ReportingPackagePermissions(
        private val delegate: PackagePermissions,
        private val attempts: PermissionGrantAttempts
) : PackagePermissions {
    override suspend fun grant(packageName: String, permissions: List<String>) {
        delegate.grant(packageName, permissions)
        // Runs only once the delegate returns, so a grant that throws sends no report.
        attempts.sendGrantAttempt()
    }

    override suspend fun grant(packageName: String, permission: String) {
        delegate.grant(packageName, permission)
        attempts.sendGrantAttempt()
    }

    override suspend fun canGrantDevelopment(): Boolean = delegate.canGrantDevelopment()
    override suspend fun canGrantRuntime(): Boolean = delegate.canGrantRuntime()
}
