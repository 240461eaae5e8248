/*
 * Builds a ThreeTenBP ZoneId from the clock's name; ZoneId.of throws on an unrecognized zone name.
 */
package sos.cc.injection

import dagger.internal.Factory
import org.threeten.bp.ZoneId

class ClockModule_Companion_ThreeTenBpZoneIdFactory(
    val clockFactory: ClockModule_Companion_ClockFactory,
) : Factory<ZoneId> {
    override fun get(): ZoneId = clockFactory.get().getName().let(ZoneId::of)
}
