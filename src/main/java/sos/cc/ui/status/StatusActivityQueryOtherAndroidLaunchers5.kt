/*
 * Predicate that accepts an activity only when it is exported.
 */
package sos.cc.ui.status

import android.content.pm.ActivityInfo

internal object StatusActivityQueryOtherAndroidLaunchers5 : (ActivityInfo) -> Boolean
{
    override fun invoke(ri: ActivityInfo): Boolean = ri.exported
}
