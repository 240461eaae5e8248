/*
 * Enumerates charge sources, with UNKNOWN and NONE as non-source states.
 */
package sos.info.battery;

public enum ChargeType {
    UNKNOWN,
    NONE,
    AC,
    USB;
}
