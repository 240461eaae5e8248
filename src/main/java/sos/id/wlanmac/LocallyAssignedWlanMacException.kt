package sos.id.wlanmac

/** The WLAN MAC address is locally assigned (random or set by software), so it names no device. */
class LocallyAssignedWlanMacException(address: String) : InvalidWlanMacException(address)
