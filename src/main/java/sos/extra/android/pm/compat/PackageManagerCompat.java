/*
 * Selects one PackageManagerApi by SDK level when the class loads and offers static helpers over
 * it. It also offers helpers that build a ComponentName from a component's package and class
 * names.
 */
package sos.extra.android.pm.compat;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

/** Picks the PackageManagerApi of this device's Android version once. */
public final class PackageManagerCompat
{
  private PackageManagerCompat(){}

  /**
   * Checked from the newest level down: SDK 30 gets Api28, SDK 26 gets Api24, and anything below
   * 24 gets Api19.
   */
  public static final PackageManagerApi impl =
      Build.VERSION.SDK_INT >= 28 ? new PackageManagerApi28()
    : Build.VERSION.SDK_INT >= 24 ? new PackageManagerApi24()
    : new PackageManagerApi19();

  /** Other name callers use for impl. */
  public static final PackageManagerApi IMPL = impl;

  public static boolean matches(ResolveInfo ri, int matchFlags)
  {
    return impl.isSystemMatch(ri, matchFlags);
  }

  /**
   * Same as matches; both forward to isSystemMatch.
   */
  public static boolean matchesFlags(ResolveInfo ri, int matchFlags)
  {
    return impl.isSystemMatch(ri, matchFlags);
  }

  /** Whether the component and its application are enabled in their manifests. */
  public static boolean isEnabled(ComponentInfo info)
  {
    // Both flags must be true, so a disabled application makes every one of its components count
    // as disabled.
    return info.enabled && info.applicationInfo.enabled;
  }

  public static ComponentName componentNameOf(ComponentInfo info)
  {
    // info.name is the full class name, so the result names the exact component.
    return new ComponentName(info.packageName, info.name);
  }

  public static ComponentName getComponentName(ComponentInfo info)
  {
    return componentNameOf(info);
  }

  public static ComponentName fromServiceInfo(ComponentInfo info)
  {
    return componentNameOf(info);
  }
}
