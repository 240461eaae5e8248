/*
 * Static helpers that look up the system window manager service and call its rotation and
 * forced-display-size methods. Each helper fetches the service through getWindowManager and passes
 * any RemoteException to SessionComponentAdapter.throwRuntime, so none of them declares a checked
 * exception.
 */
package sos.extra.android.hidden.view;

import android.os.RemoteException;
import android.view.IWindowManager;

import unnamed.SessionComponentAdapter;

public abstract class WindowManagerGlobal
{
  public static void freezeRotation2(int rotation)
  {
    try
    {
      getWindowManager().freezeRotation(rotation);
    }
    catch(RemoteException ex)
    {
      SessionComponentAdapter.throwRuntime(ex);
    }
  }

  public static void resetDisplaySize()
  {
    try
    {
      // The 0 passed here is the display id, which is the default display in Android's numbering.
      getWindowManager().clearForcedDisplaySize(0);
    }
    catch(RemoteException ex)
    {
      SessionComponentAdapter.throwRuntime(ex);
    }
  }

  public static void thawRotation2()
  {
    try {
      getWindowManager().thawRotation();
    } catch(RemoteException ex) {
      SessionComponentAdapter.throwRuntime(ex);
    }
  }

  public static IWindowManager getWindowManager()
  {
    // The service is looked up again on every call rather than cached in a field.
    IWindowManager windowManager = android.view.WindowManagerGlobal.getWindowManagerService();
    return windowManager;
  }

  public static void updateRotation2()
  {
    try
    {
      getWindowManager().updateRotation(true, true);
    }
    catch(RemoteException ex)
    {
      SessionComponentAdapter.throwRuntime(ex);
    }
  }
}
