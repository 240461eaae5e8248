/*
 * Sends every kiosk manager data emission to the device-info collector for this activity.
 */
package sos.cc.ui.status

internal suspend inline fun StatusActivity.collectKioskMode() =
    kioskManager.dataFlow().collect(StatusActivityUpdateDeviceInfo111(this))
