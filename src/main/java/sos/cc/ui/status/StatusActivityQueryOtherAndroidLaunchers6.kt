/*
 * Logs each activity it receives at verbose level as a short flattened package and class component
 * name.
 */
package sos.cc.ui.status

import android.content.ComponentName
import android.content.pm.ActivityInfo

import timber.log.Timber

internal object StatusActivityQueryOtherAndroidLaunchers6 : (ActivityInfo) -> Unit
{
    override fun invoke(ri: ActivityInfo)
    {
        Timber.v("Android launcher: ${ComponentName(ri.packageName, ri.name).flattenToShortString()}")
    }
}
