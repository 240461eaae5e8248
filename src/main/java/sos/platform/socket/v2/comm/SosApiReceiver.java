package sos.platform.socket.v2.comm;

/**
 * Receives both events and actions.
 */
public interface SosApiReceiver extends EventReceiver, ActionReceiver {}
