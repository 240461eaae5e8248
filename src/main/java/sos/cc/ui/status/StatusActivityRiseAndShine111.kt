/*
 * Maps each screen-state Boolean onto the window's keep-screen-on flag.
 */
package sos.cc.ui.status

import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

import kotlinx.coroutines.flow.FlowCollector

internal class StatusActivityRiseAndShine111(
    private val activity: StatusActivity,
): FlowCollector<Boolean>
{
    override suspend fun emit(value: Boolean)
    {
        // True keeps the display awake, while false clears the flag so the system may let the
        // screen turn off again.
        if (value)
        {
            activity.window.addFlags(FLAG_KEEP_SCREEN_ON)
        }
        else
        {
            activity.window.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }
}
