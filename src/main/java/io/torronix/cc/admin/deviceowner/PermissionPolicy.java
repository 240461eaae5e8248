package io.torronix.cc.admin.deviceowner;

/**
 * Each constant sets how a runtime permission request is answered.
 */
public enum PermissionPolicy {

    /**
     * Prompt the user to grant or deny the permission
     */

    PROMPT,

    /**
     * Silently grant the permission
     */

    AUTO_GRANT,

    /**
     * Silently deny the permission
     */
    AUTO_DENY;
}
