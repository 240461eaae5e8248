/*
 * Reports whether the time manager says the time can be set.
 */
package sos.cc.injection

import sos.control.time.TimeManager

internal class SetTimeAvailable(private val manager: TimeManager) {

    suspend operator fun invoke() = manager.canSetTime()
}
