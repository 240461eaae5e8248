/*
 * Provides the GoodEnoughTime used for time management: the DataStore-backed value, wrapped with a
 * fixed tolerance.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import sos.control.time.good.DataStoreGoodEnoughTime
import sos.control.time.good.EpsilonGoodEnoughTime
import sos.control.time.good.GoodEnoughTime

internal class TimeManagementModule_Companion_GoodEnoughTimeFactory(
  val dataStoreTimeProvider: Provider<DataStoreGoodEnoughTime>,
) : Factory<GoodEnoughTime> {
  override fun `get`(): GoodEnoughTime {
    val actual = dataStoreTimeProvider.get()
    // Thirty seconds becomes 30000 when converted with inWholeMilliseconds, and that is what the
    // wrapper receives. Because this constant is nonzero, the unwrapped branch below is never
    // taken.
    val epsilon = 30.toDuration(DurationUnit.SECONDS)
    // A zero tolerance needs no wrapper.
    return if (epsilon != Duration.ZERO) EpsilonGoodEnoughTime(actual, epsilon.inWholeMilliseconds) else actual
  }
}
