/*
 * Returns the store's current string by awaiting the DataStore flow's first emission.
 */
package io.torronix.vendor.sony.bravia.webapi.psk

import kotlinx.coroutines.flow.first

suspend fun DataStoreBraviaWebApiPskStore.readStoreData(): String = dataStore.data.first()
