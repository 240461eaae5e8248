/*
 * Gives reflective access to the current ActivityThread and lets a caller replace the
 * ResourcesManager it holds. The private field is looked up once in the static block, so the
 * setter needs no further lookup.
 */
package io.torronix.webkit.assets;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.app.ResourcesManager;

import java.lang.reflect.Field;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi"})
public abstract class ActivityThreadR {

    public static final Field resourcesManagerField;

    static {
        try {
            Field field = ActivityThread.class.getDeclaredField("mResourcesManager");
            field.setAccessible(true);
            resourcesManagerField = field;
        } catch (Throwable e) {
            // A failure here escapes the static block as ExceptionInInitializerError, and later
            // uses of the class then fail with NoClassDefFoundError.
            throw sneakyThrow(e);
        }
    }

    public static ActivityThread getActivityThread() {
        return ActivityThread.currentActivityThread();
    }

    public static void setResourcesManager(ActivityThread _this, ResourcesManager resourcesManager) throws IllegalAccessException {
        resourcesManagerField.set(_this, resourcesManager);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
