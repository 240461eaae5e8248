/*
 * Enum of the two package start modes, ON_INSTALL and AUTO_START.
 */
package sos.control.pm.start;

public enum Mode {

    ON_INSTALL,

    AUTO_START,

}
