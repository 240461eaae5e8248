/*
 * Marker interface that gives the proprietary power timer its own type without adding members to
 * Timer.
 */
package sos.control.timer.power.proprietary;

import sos.control.timer.Timer;

public interface ProprietaryPowerTimer extends Timer {}
