/*
 * Wraps the platform's hidden window manager service so callers can clear a display's forced size,
 * with a failed remote call rethrown as an unchecked exception.
 */
package sos.extra.android.hidden.view

import android.os.RemoteException
import android.view.IWindowManager

object WindowManagerGlobal
{
	
	@JvmStatic
	fun getWindowManagerService(): IWindowManager =
		android.view.WindowManagerGlobal.getWindowManagerService()!!
	
	@JvmStatic
	fun clearForcedDisplaySize2(displayId: Int)
	{
		try
		{
			getWindowManagerService().clearForcedDisplaySize(displayId)
		}
		catch (e: RemoteException)
		{
			throw RuntimeException(e)
		}
	}
	
}
