/*
 * Flags an installed package can carry. Declaration order fixes each value's ordinal().
 */
package sos.info.packages;

public enum PackageFlag {
    SYSTEM,
    DEBUGGABLE,
    UPDATED_SYSTEM_APP,
    TEST_ONLY,
    EXTERNAL_STORAGE,
}
