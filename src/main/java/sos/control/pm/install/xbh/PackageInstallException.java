/*
 * Wraps the text of a package-install result in an unchecked exception that also carries a Status
 * worked out from that text. The constructor stores the message and at once asks the nested
 * Companion to classify it, so the status is fixed when the exception is built. An exact "Success"
 * gives SUCCESS, text for which StringsKt.O(message, false, "Error") holds gives ERROR, and
 * anything else goes through StringsKt.K with the "Failure [" and "]" markers and is cut at its
 * first colon. That name is matched against a table of install error names, and the numeric code
 * it yields goes to Statuses.fromCode.
 */
package sos.control.pm.install.xbh;

import kotlin.text.StringsKt;

import sos.control.pm.install.Status;
import sos.control.pm.install.Statuses;

public final class PackageInstallException extends RuntimeException {

    /**
     * Returned by getMessage, so callers see the exact text that was classified.
     */
    public final String message;
    public final Status status;

    public PackageInstallException(String message) {
        super(message, null);

        // Fails with NullPointerException on a null message before any field is set.
        message.getClass();
        this.message = message;

        // Worked out once here, so status always agrees with message for the life of the
        // exception.
        status = Companion.exceptionMessageToStatus(message);
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    private static final Companion Companion = new Companion();

    public static final class Companion {

        private final Status exceptionMessageToStatus(String message) {

            message.getClass();

            // Case-sensitive exact match: "success" or "Success." falls through to the later
            // checks.
            if (message.equals("Success"))
                return Statuses.SUCCESS;

            if (StringsKt.O(message, false, "Error"))
                return Statuses.ERROR;

            String exception = StringsKt.K(message, "Failure [", "]");

            // With no colon the whole string is kept; if it is "INSTALL_FAILED_OLDER_SDK: requires
            // newer sdk", the colon at index 24 cuts it to "INSTALL_FAILED_OLDER_SDK", which maps
            // to -12.
            int length = exception.length();
            int i = 0;

            // Keep only the error name in front of the first ':'
            while (true) {
                if (i >= length) {
                    break;
                } else {
                    if (exception.charAt(i) == ':') {
                        exception = exception.substring(0, i);
                        break;
                    }
                    i++;
                }
            }

            // Lookup is exact and case-sensitive, so a name with stray spaces or an unlisted name
            // falls to the default code 0, while INSTALL_SUCCEEDED is the only name that yields a
            // positive code, 1.
            return Statuses.fromCode(
                    switch (exception) {
                        case "INSTALL_FAILED_ALREADY_EXISTS" -> -1;
                        case "INSTALL_FAILED_INVALID_APK" -> -2;
                        case "INSTALL_FAILED_INVALID_URI" -> -3;
                        case "INSTALL_FAILED_INSUFFICIENT_STORAGE" -> -4;
                        case "INSTALL_FAILED_DUPLICATE_PACKAGE" -> -5;
                        case "INSTALL_FAILED_NO_SHARED_USER" -> -6;
                        case "INSTALL_FAILED_UPDATE_INCOMPATIBLE" -> -7;
                        case "INSTALL_FAILED_SHARED_USER_INCOMPATIBLE" -> -8;
                        case "INSTALL_FAILED_MISSING_SHARED_LIBRARY" -> -9;
                        case "INSTALL_FAILED_REPLACE_COULDNT_DELETE" -> -10;
                        case "INSTALL_FAILED_DEXOPT" -> -11;
                        case "INSTALL_FAILED_OLDER_SDK" -> -12;
                        case "INSTALL_FAILED_CONFLICTING_PROVIDER" -> -13;
                        case "INSTALL_FAILED_NEWER_SDK" -> -14;
                        case "INSTALL_FAILED_TEST_ONLY" -> -15;
                        case "INSTALL_FAILED_CONTAINER_ERROR" -> -18;
                        case "INSTALL_FAILED_CPU_ABI_INCOMPATIBLE" -> -16;
                        case "INSTALL_FAILED_MISSING_FEATURE" -> -17;
                        case "INSTALL_FAILED_INVALID_INSTALL_LOCATION" -> -19;
                        case "INSTALL_FAILED_MEDIA_UNAVAILABLE" -> -20;
                        case "INSTALL_FAILED_VERIFICATION_TIMEOUT" -> -21;
                        case "INSTALL_FAILED_VERIFICATION_FAILURE" -> -22;
                        case "INSTALL_FAILED_PACKAGE_CHANGED" -> -23;
                        case "INSTALL_FAILED_UID_CHANGED" -> -24;
                        case "INSTALL_FAILED_VERSION_DOWNGRADE" -> -25;
                        case "INSTALL_FAILED_PERMISSION_MODEL_DOWNGRADE" -> -26;
                        case "INSTALL_FAILED_MISSING_SPLIT" -> -28;

                        case "INSTALL_FAILED_BAD_DEX_METADATA" -> -117;

                        case "INSTALL_FAILED_INTERNAL_ERROR" -> -110;

                        case "INSTALL_FAILED_DUPLICATE_PERMISSION" -> -112;
                        case "INSTALL_FAILED_NO_MATCHING_ABIS" -> -113;
                        case "INSTALL_FAILED_ABORTED" -> -115;
                        case "INSTALL_FAILED_BAD_SIGNATURE" -> -118;

                        case "INSTALL_FAILED_USER_RESTRICTED" -> -111;

                        case "INSTALL_PARSE_FAILED_NOT_APK" -> -100;
                        case "INSTALL_PARSE_FAILED_BAD_MANIFEST" -> -101;
                        case "INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION" -> -102;
                        case "INSTALL_PARSE_FAILED_NO_CERTIFICATES" -> -103;
                        case "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES" -> -104;
                        case "INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING" -> -105;
                        case "INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME" -> -106;
                        case "INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID" -> -107;
                        case "INSTALL_PARSE_FAILED_MANIFEST_MALFORMED" -> -108;
                        case "INSTALL_PARSE_FAILED_MANIFEST_EMPTY" -> -109;

                        case "INSTALL_SUCCEEDED" -> 1;

                        default -> 0;
                    }
            );
        }
    }
}
