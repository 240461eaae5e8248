/*
 * Reads the resource and overlay path arrays of an ApplicationInfo by reflection. resourceDirs is
 * looked up when the class loads. overlayPaths sits behind a Kotlin lazy value in the nested
 * holder, so it is looked up only on the first call on API 31 or higher.
 */
package io.torronix.webkit.assets;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;

import kotlin.Lazy;
import kotlin.LazyKt;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
public abstract class ApplicationInfoR {

    public static final Field resourceDirsField;

    static {
        try {
            // getField sees only public fields, including inherited ones, and this lookup runs on
            // every API level.
            resourceDirsField = ApplicationInfo.class.getField("resourceDirs");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Returns null below API 31
    public static String[] getOverlayPaths(ApplicationInfo _this) throws IllegalAccessException {
        if (Build.VERSION.SDK_INT >= 31) {
            return (String[]) Api31.overlayPathsLazy.getValue().get(_this);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static String[] getResourceDirs(ApplicationInfo _this) throws IllegalAccessException {
        return (String[]) resourceDirsField.get(_this);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public abstract static class Api31 {

        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls look up
         * the field only once.
         */
        public static final Lazy<Field> overlayPathsLazy =
            LazyKt.lazy(
                new OverlayPathsFieldProvider());
    }
}
