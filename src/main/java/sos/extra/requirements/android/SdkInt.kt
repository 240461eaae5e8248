/*
 * A requirement met when the device's SDK level lies in an inclusive range whose lower bound is at
 * least 1.
 */
package sos.extra.requirements.android

import android.os.Build
import kotlinx.coroutines.flow.flow
import sos.extra.requirements.Requirement
import sos.extra.requirements.Satisfaction

class SdkInt(val range: IntRange): Requirement {
    constructor(min: Int = 1, max: Int = Int.MAX_VALUE): this(min..max)

    private val min: Int
    private val max: Int

    init {
        // For example, SdkInt(5, 3) passes this check but fails the next one, and SdkInt(0..3)
        // fails here.
        require(range.first > 0) { "min must be at least 1." }
        require(range.last >= range.first) { "max must be greater than or equal to min." }

        min = range.first
        max = range.last
    }

    override suspend fun isSatisfied() = Build.VERSION.SDK_INT in min..max

    override fun satisfactionFlow() =
        flow {
            when (isSatisfied()) {
                true -> emit(Satisfaction.SATISFIED)
                false -> emit(Satisfaction.FAILED)
            }
        }

    override fun toString() =
        when {
            // Tested before the max case, so SdkInt(1, Int.MAX_VALUE) prints
            // MaxSdkInt(2147483647).
            min == 1 -> "MaxSdkInt($max)"
            max == Int.MAX_VALUE -> "MinSdkInt($min)"
            else -> "SdkInt($range)"
        }
}
