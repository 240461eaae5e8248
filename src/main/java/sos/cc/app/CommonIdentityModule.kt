/*
 * Declares a memberless interface; its empty companion object is still a named singleton reachable
 * as CommonIdentityModule.
 */
package sos.cc.app

interface CommonIdentityModule {

	companion object
}
