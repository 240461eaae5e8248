/*
 * Predicate that accepts an activity only when its package name equals one fixed launcher package.
 */
package sos.cc.ui.status

import android.content.pm.ActivityInfo

internal object StatusActivityQueryOtherAndroidLaunchers4 : (ActivityInfo) -> Boolean
{
    override fun invoke(ri: ActivityInfo): Boolean = ri.packageName == "com.tpv.app.defaulthome"
}
