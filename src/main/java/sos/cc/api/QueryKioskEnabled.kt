/*
 * Reports whether kiosk is enabled by asking the provider's kiosk directly.
 */
package sos.cc.api

suspend fun PublicApiProvider.queryKioskEnabled() = kiosk.isEnabled()
