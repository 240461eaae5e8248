/*
 * Returns the screen state awaited from the provider's display power, suspending while it waits.
 */
package sos.cc.api

suspend fun PublicApiProvider.queryPowerEnabled() = displayPower.awaitScreenState()
