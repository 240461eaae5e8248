/*
 * Reaches into the platform's ContextImpl to read its LoadedApk and to replace its Resources and
 * ResourcesManager fields. The class and all three fields are resolved together in the static
 * block, so one missing field makes every member unusable. The fields belong to ContextImpl, so
 * callers first unwrap a Context with getBaseContextOfType. Passing a wrapper to the getter or
 * setters makes Field throw IllegalArgumentException.
 */
package io.torronix.webkit.assets;

import android.annotation.SuppressLint;
import android.app.LoadedApk;
import android.app.ResourcesManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.lang.reflect.Field;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
public abstract class ContextImplR {

    public static final Class contextImplClass;

    public static final Field packageInfoField;

    public static final Field resourcesField;

    public static final Field contextResourcesManagerField;

    static {
        try {
            // asSubclass throws ClassCastException if the loaded class is not a Context, and that
            // also fails class initialization.
            contextImplClass = Class.forName("android.app.ContextImpl").asSubclass(Context.class);

            // getDeclaredField finds only fields declared on ContextImpl itself, not inherited
            // ones. setAccessible lifts the access checks for the later get and set calls.
            Field field = contextImplClass.getDeclaredField("mPackageInfo");
            field.setAccessible(true);
            packageInfoField = field;

            Field resources = contextImplClass.getDeclaredField("mResources");
            resources.setAccessible(true);
            resourcesField = resources;

            Field resourcesManager = contextImplClass.getDeclaredField("mResourcesManager");
            resourcesManager.setAccessible(true);
            contextResourcesManagerField = resourcesManager;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static LoadedApk getLoadedApk(Context _this) throws IllegalAccessException {
        return (LoadedApk) packageInfoField.get(_this);
    }

    public static void setResources(Context _this, Resources resources) throws IllegalAccessException {
        resourcesField.set(_this, resources);
    }

    public static void setResourcesManager(Context _this,
            ResourcesManager resourcesManager) throws IllegalAccessException {
        contextResourcesManagerField.set(_this, resourcesManager);
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context getBaseContextOfType(Context _this) {
        Context context = _this;
        // Each ContextWrapper is peeled off until a non-wrapper is reached. A null base ends the
        // loop and cast returns it as null; any other non-ContextImpl makes cast throw
        // ClassCastException.
        while (context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (Context) contextImplClass.cast(context);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
