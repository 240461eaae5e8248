/*
 * Click handler that opens the intent of the chosen activity.
 */
package sos.cc.ui.status

import android.widget.Toast

import timber.log.Timber

internal class StatusActivitySetupAppsAdapter1(
    private val activity: StatusActivity,
) : (ResolvedActivityInfo) -> Unit
{
    override fun invoke(info: ResolvedActivityInfo)
    {
        val intent = info.intent

        try
        {
            activity.startActivity(intent)
        }
        catch (ex: Exception)
        {
            Timber.e(ex, "Failed to open launcher: $intent")
            Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
