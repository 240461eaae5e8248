/*
 * Defines what the dangerous actions dialog needs from each entry: string resources for its title
 * and description, a flow that shows or hides it, and suspend calls for confirming and running it.
 */
package sos.cc.ui.dangerous

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.Flow

/**
 * One entry of the dangerous actions dialog: listed while [observeAvailability] says so, run by
 * [perform], after a confirmation when [needsConfirmation].
 */
interface DangerousAction {

    @StringRes
    fun getTitleRes(): Int

    @StringRes
    fun getDescriptionRes(): Int

    fun observeAvailability(): Flow<Boolean>

    suspend fun needsConfirmation(): Boolean

    suspend fun perform()
}
