/*
 * Returns the current value held in the in-memory content power's state; the cast requires that
 * implementation.
 */
package sos.cc.api

import sos.control.power.content.InMemoryContentPower

suspend fun PublicApiProvider.queryContentPowerValue() =
   (contentPower as InMemoryContentPower).valueState.value
