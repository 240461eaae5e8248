package sos.id.wlanmac

/** The device has no WLAN interface. */
class NoWifiException : Exception()
