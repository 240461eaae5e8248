/*
 * Declares no members of its own and only narrows the Timer type.
 */
package sos.control.timer.power;

import sos.control.timer.Timer;

public interface PowerTimer
		extends Timer {

}
