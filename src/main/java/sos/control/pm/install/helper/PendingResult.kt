/*
 * Outcome of one install command; toString labels all three fields for logs.
 */
package sos.control.pm.install.helper

class PendingResult(
    val commandId: String,
    val success: Boolean,
    val packageName: String
) {
    override fun toString() =
        "PendingPackageInstallResult(commandId='$commandId', packageName='$packageName', success=$success)"
}
