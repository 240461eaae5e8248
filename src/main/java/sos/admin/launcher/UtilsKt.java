/*
 * Builds a ComponentName for an activity from its package name and class name.
 */
package sos.admin.launcher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

public abstract class UtilsKt {
    public static final ComponentName toComponentName(ActivityInfo info) {
        return new ComponentName(info.packageName, info.name);
    }
}
