/*
 * Returns the kiosk's current mode by delegating straight to the provider's kiosk.
 */
package sos.cc.api

suspend fun PublicApiProvider.queryKioskMode() = kiosk.getMode()
