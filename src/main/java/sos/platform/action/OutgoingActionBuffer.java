package sos.platform.action;

/**
 * Declares no members.
 */
public interface OutgoingActionBuffer {
}
