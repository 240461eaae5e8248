package sos.platform.action;

/**
 * Queues actions for the platform; the latest action per id waits until a socket subscribes.
 */
public interface OutgoingActionBuffer {
    void enqueue(String id, PlatformAction action);
}
