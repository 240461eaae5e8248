/*
 * Device-wide navigation inputs: system buttons, the four D-pad directions and center.
 */
package sos.control.input;

public enum GlobalAction implements InputEvent {
	BACK,
	HOME,
	RECENT_APPS,
	DPAD_UP,
	DPAD_DOWN,
	DPAD_LEFT,
	DPAD_RIGHT,
	DPAD_CENTER,
}
