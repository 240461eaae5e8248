/*
 * Lists the states a socket's authentication can be in, including failure.
 */
package sos.platform.socket;

public enum AuthenticationStatus {

	UNAUTHENTICATED,
	AUTHENTICATING,
	AUTHENTICATED,
	AUTHENTICATION_FAILED
}
