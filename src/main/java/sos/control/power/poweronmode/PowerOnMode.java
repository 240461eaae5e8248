/*
 * Three power-on settings: restore the last state, stay off, or turn on.
 */
package sos.control.power.poweronmode;

public enum PowerOnMode {
	LAST_STATE,
	ALWAYS_OFF,
	ALWAYS_ON,
}
