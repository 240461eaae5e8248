/*
 * Restarts the app through the base class's restart(), using one of two Intents fixed at
 * construction and chosen per call by the flag.
 */
package sos.control.power.restart.android

import android.content.Context
import android.content.Intent
import sos.control.power.ApplicationRestarter
import sos.control.power.restart.android.base.BaseAndroidApplicationRestarter

class AndroidApplicationRestarter(
  context: Context,
  private val intent: Intent,
  private val statusIntent: Intent,
) : BaseAndroidApplicationRestarter(context), ApplicationRestarter {

  override fun restartApplication(useStatusIntent: Boolean) {
    // true selects statusIntent and false the plain intent.
    val restartIntent = if (useStatusIntent) statusIntent else intent
    restart(restartIntent)
  }
}
