/*
 * A system clock whose zone is the current default on each call, so later changes to the default
 * zone show through.
 */
package sos.extra.clock

import java.time.Clock
import java.time.Instant
import java.time.ZoneId

object DynamicZoneSystemClock : java.time.Clock() {
    
    override fun getZone(): ZoneId = ZoneId.systemDefault()
    
    override fun millis() = System.currentTimeMillis()
    
    override fun instant(): Instant = Instant.ofEpochMilli(millis())
    
    /**
     * The returned clock keeps the given zone fixed.
     */
    override fun withZone(zone: ZoneId): Clock = Clock.system(zone)
    
}
