/*
 * Declares a suspending source of MAC addresses keyed by interface name.
 */
package sos.info.network

interface MacAddressProvider {

  suspend fun getMacAddresses(): Map<String, MacAddress>

}
