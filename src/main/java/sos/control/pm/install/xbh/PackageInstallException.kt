/*
 * Turns the text printed by a package install command into a Status. The message is kept as the
 * exception text. The status is worked out once, when the exception is built, by checking first
 * for an exact success line, then for the word "Error", then for a failure reason code.
 */
package sos.control.pm.install.xbh

import sos.control.pm.install.Status
import sos.control.pm.install.Statuses

/**
 * Exception that represents an install error with a specific status code.
 */
class PackageInstallException(override val message: String): RuntimeException(message) {
    /**
     * The branches are tried in order, so a message that holds "Error" anywhere yields
     * STATUS_ERROR even if it also carries a failure reason.
     */
    val status: Status = when {
        // This is an exact, case-sensitive match, so any other text, even text with extra
        // characters around "Success", goes on to the later branches.
        message == "Success" -> Statuses.STATUS_OK
        // This substring test is case-sensitive, so "error" in lower case does not match here.
        message.contains("Error") -> Statuses.STATUS_ERROR
        else -> {
            // Try to extract status code from error message
            val code = when(message.removeSurrounding("Failure [", "]").takeWhile { it != ':' }) {
                "INSTALL_SUCCEEDED" -> 1
                "INSTALL_FAILED_ALREADY_EXISTS" -> -1
                "INSTALL_FAILED_INVALID_APK" -> -2
                "INSTALL_FAILED_INVALID_URI" -> -3
                "INSTALL_FAILED_INSUFFICIENT_STORAGE" -> -4
                "INSTALL_FAILED_DUPLICATE_PACKAGE" -> -5
                "INSTALL_FAILED_NO_SHARED_USER" -> -6
                "INSTALL_FAILED_UPDATE_INCOMPATIBLE" -> -7
                "INSTALL_FAILED_SHARED_USER_INCOMPATIBLE" -> -8
                "INSTALL_FAILED_MISSING_SHARED_LIBRARY" -> -9
                "INSTALL_FAILED_DEXOPT" -> -11
                "INSTALL_FAILED_OLDER_SDK" -> -12
                "INSTALL_FAILED_CONFLICTING_PROVIDER" -> -13
                "INSTALL_FAILED_NEWER_SDK" -> -14
                "INSTALL_FAILED_TEST_ONLY" -> -15
                "INSTALL_FAILED_CPU_ABI_INCOMPATIBLE" -> -16
                "INSTALL_FAILED_MISSING_FEATURE" -> -17
                "INSTALL_FAILED_CONTAINER_ERROR" -> -18
                "INSTALL_FAILED_INVALID_INSTALL_LOCATION" -> -19
                "INSTALL_FAILED_MEDIA_UNAVAILABLE" -> -20
                "INSTALL_FAILED_VERIFICATION_TIMEOUT" -> -21
                "INSTALL_FAILED_VERIFICATION_FAILURE" -> -22
                "INSTALL_FAILED_PACKAGE_CHANGED" -> -23
                "INSTALL_FAILED_UID_CHANGED" -> -24
                "INSTALL_FAILED_VERSION_DOWNGRADE" -> -25
                "INSTALL_FAILED_PERMISSION_MODEL_DOWNGRADE" -> -26
                "INSTALL_FAILED_MISSING_SPLIT" -> -28
                "INSTALL_PARSE_FAILED_NOT_APK" -> -100
                "INSTALL_PARSE_FAILED_BAD_MANIFEST" -> -101
                "INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION" -> -102
                "INSTALL_PARSE_FAILED_NO_CERTIFICATES" -> -103
                "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES" -> -104
                "INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING" -> -105
                "INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME" -> -106
                "INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID" -> -107
                "INSTALL_PARSE_FAILED_MANIFEST_MALFORMED" -> -108
                "INSTALL_PARSE_FAILED_MANIFEST_EMPTY" -> -109
                "INSTALL_FAILED_INTERNAL_ERROR" -> -110
                "INSTALL_FAILED_USER_RESTRICTED" -> -111
                "INSTALL_FAILED_DUPLICATE_PERMISSION" -> -112
                "INSTALL_FAILED_NO_MATCHING_ABIS" -> -113
                "INSTALL_FAILED_ABORTED" -> -115
                "INSTALL_FAILED_BAD_DEX_METADATA" -> -117
                "INSTALL_FAILED_BAD_SIGNATURE" -> -118
                "INSTALL_FAILED_REPLACE_COULDNT_DELETE" -> -10
                else -> 0
            }
            // For example, "Failure [INSTALL_FAILED_OLDER_SDK: Requires newer sdk]" loses its
            // brackets, is cut at the first colon to INSTALL_FAILED_OLDER_SDK and gives -12. Text
            // without both brackets is left whole before the cut, and an unknown reason gives 0.
            Statuses.fromCode(code)
        }
    }
}
