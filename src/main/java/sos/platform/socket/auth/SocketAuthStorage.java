/*
 * Declares an interface with no members, injected into device authenticator factories.
 */
package sos.platform.socket.auth;

public interface SocketAuthStorage {}
