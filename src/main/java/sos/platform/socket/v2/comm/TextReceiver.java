/*
 * Declares a member-less interface that TextEventMessenger's connect listener implements.
 */
package sos.platform.socket.v2.comm;

public interface TextReceiver {}
