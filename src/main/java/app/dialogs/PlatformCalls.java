/*
 * Static one-line wrappers around Android and library calls; each fixes some arguments so callers
 * pass only the values that vary.
 */
package app.dialogs;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.pm.PackageManager;
import android.icu.util.TimeZone;
import android.os.Handler;
import android.os.LocaleList;

import com.google.android.material.button.MaterialButton;

import java.util.Optional;

import sos.a11y.service.LocalListenableAccessibilityService;

public abstract class PlatformCalls {
    public static boolean localeEquals(Object obj, LocaleList localeList) {
        // Comparison runs as localeList.equals(obj), so localeList must not be null, while obj may
        // be any object.
        return localeList.equals(obj);
    }

    public static int getPackageUid(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flags are 0; an unknown package name raises NameNotFoundException to the caller.
        return packageManager.getPackageUid(str, 0);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Object optionalOrZero(Optional optional) {
        // An empty Optional yields the string "0", not a number, which is why the return type is
        // Object.
        return optional.orElse("0");
    }

    public static void performLongClick(MaterialButton materialButton, float f) {
        // The long click is anchored at x = f and y = 0 within the button.
        materialButton.performLongClick(f, 0.0f);
    }

    public static void dispatchGesture(LocalListenableAccessibilityService localListenableAccessibilityService, GestureDescription gestureDescription, AccessibilityService.GestureResultCallback gestureResultCallback, Handler handler) {
        localListenableAccessibilityService.dispatchGesture(gestureDescription, gestureResultCallback, handler);
    }
}
