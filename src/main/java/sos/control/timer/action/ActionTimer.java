/*
 * Marker for action timers: a Timer type that adds no members.
 */
package sos.control.timer.action;

import sos.control.timer.Timer;

public interface ActionTimer extends Timer {
}
