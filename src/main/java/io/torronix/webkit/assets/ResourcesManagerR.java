/*
 * Gives reflective access to the private state of a ResourcesManager: the process-wide singleton,
 * the map of active Resources, the default display metrics, the compatibility info and the
 * configuration. All these fields and one hidden method are resolved in a single static block, so
 * one missing member makes the whole class fail to initialize. copyResourcesState carries this
 * state from one manager into another, and replaceResources swaps a Resources object inside the
 * active map. getGlobalInstance and setGlobalInstance read and replace the singleton.
 */
package io.torronix.webkit.assets;

import android.annotation.SuppressLint;
import android.app.ResourcesManager;
import android.content.res.CompatibilityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.ResourcesKey;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.DisplayAdjustments;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.NoSuchElementException;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi"})
public final class ResourcesManagerR {

    // Shared object through which the static methods reach the private instance getters and
    // setters. The class holds no per-instance state.
    public final static ResourcesManagerR instance = new ResourcesManagerR();

    public static final Field globalInstanceField;

    public static final Field activeResourcesField;

    public static final Field defaultDisplayMetricsField;

    public static final Field compatibilityInfoField;

    public static final Field configurationField;

    public static final Method applyNonDefaultMetricsMethod;

    static {
        try {
            Field globalInstance = ResourcesManager.class.getDeclaredField("sResourcesManager");
            globalInstance.setAccessible(true);
            globalInstanceField = globalInstance;

            Field activeResources = ResourcesManager.class.getDeclaredField("mActiveResources");
            activeResources.setAccessible(true);
            activeResourcesField = activeResources;

            Field defaultDisplayMetrics = ResourcesManager.class.getDeclaredField("mDefaultDisplayMetrics");
            defaultDisplayMetrics.setAccessible(true);
            defaultDisplayMetricsField = defaultDisplayMetrics;

            Field compatibilityInfo = ResourcesManager.class.getDeclaredField("mResCompatibilityInfo");
            compatibilityInfo.setAccessible(true);
            compatibilityInfoField = compatibilityInfo;

            Field configuration = ResourcesManager.class.getDeclaredField("mResConfiguration");
            configuration.setAccessible(true);
            configurationField = configuration;

            Method method = ResourcesManager.class.getDeclaredMethod("applyNonDefaultDisplayMetricsToConfigurationLocked", DisplayMetrics.class, Configuration.class);
            method.setAccessible(true);
            applyNonDefaultMetricsMethod = method;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void applyNonDefaultDisplayMetricsToConfiguration(ResourcesManager _this,
            DisplayMetrics displayMetrics, Configuration configuration) {
        try {
            try {
                // Exceptions thrown inside the platform method are unwrapped from
                // InvocationTargetException and rethrown unchecked.
                applyNonDefaultMetricsMethod.invoke(_this, displayMetrics, configuration);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void copyResourcesState(ResourcesManager _this,
            ResourcesManager resourceManager) throws IllegalAccessException {
        // The source's lock is taken first and the target's second. Both stay held while every
        // piece of state is copied, so other code that locks either manager never sees a
        // half-copied state.
        synchronized (_this) {
            synchronized (resourceManager) {
                ResourcesManagerR resourcesManagerR = ResourcesManagerR.instance;

                // Data flows from _this into resourceManager. The target map is cleared and then
                // filled from the source, so it ends with exactly the source's entries rather than
                // a merge. The WeakReference objects are shared between the two maps, not copied.
                @SuppressWarnings("unchecked") ArrayMap<ResourcesKey, WeakReference<Resources>> rmActiveResources = ResourcesManagerR.getActiveResources(
                        resourceManager);
                @SuppressWarnings("unchecked") ArrayMap<ResourcesKey, WeakReference<Resources>> _thisActiveResources = ResourcesManagerR.getActiveResources(
                        _this);
                rmActiveResources.clear();
                rmActiveResources.putAll((Map<ResourcesKey, WeakReference<Resources>>) _thisActiveResources);

                // The display metrics map is replaced the same way, and afterwards both maps hold
                // the same DisplayMetrics objects.
                ArrayMap<DisplayAdjustments, DisplayMetrics> rmDefaultDisplayMetrics = resourcesManagerR.getDefaultDisplayMetricsMap(
                        resourceManager);
                ArrayMap<DisplayAdjustments, DisplayMetrics> _thisDefaultDisplayMetrics = resourcesManagerR.getDefaultDisplayMetricsMap(
                        _this);
                rmDefaultDisplayMetrics.clear();
                rmDefaultDisplayMetrics.putAll((Map<DisplayAdjustments, DisplayMetrics>) _thisDefaultDisplayMetrics);

                // Field.set stores the reference itself, so afterwards both managers point to the
                // same CompatibilityInfo and Configuration objects, and a later change made
                // through one is seen by the other.
                CompatibilityInfo _thisCompatibilityInfo = resourcesManagerR.getCompatibilityInfo(_this);
                resourcesManagerR.setCompatibilityInfo(resourceManager, _thisCompatibilityInfo);

                Configuration _thisConfiguration = resourcesManagerR.getConfiguration(_this);
                resourcesManagerR.setConfiguration(resourceManager, _thisConfiguration);
            }
        }
    }

    public static ArrayMap<ResourcesKey, WeakReference<Resources>> getActiveResources(
            ResourcesManager _this) {
        try {
            //noinspection unchecked
            return (ArrayMap<ResourcesKey, WeakReference<Resources>>) activeResourcesField.get(_this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private ArrayMap<DisplayAdjustments, DisplayMetrics> getDefaultDisplayMetricsMap(
            ResourcesManager _this) throws IllegalAccessException {
        Object rawMetricsMap = defaultDisplayMetricsField.get(_this);

        //noinspection unchecked
        return (ArrayMap<DisplayAdjustments, DisplayMetrics>) rawMetricsMap;
    }

    public static ResourcesManager getGlobalInstance() throws IllegalAccessException {
        synchronized (ResourcesManager.class) {
            // The field is static, so it is read with a null receiver. Taking the class lock pairs
            // this read with setGlobalInstance.
            return (ResourcesManager) globalInstanceField.get((Object) null);
        }
    }

    public static void replaceResources(ResourcesManager resourcesManager, Resources oldResources,
            Resources newResources) {
        synchronized (resourcesManager) {
            @SuppressWarnings("unchecked") ArrayMap<ResourcesKey, WeakReference<Resources>> activeResources =
                getActiveResources(
                    resourcesManager);

            // Entries are compared by identity with the cached Resources. A cleared WeakReference
            // yields null and matches only when oldResources is null.
            for (Map.Entry<ResourcesKey, WeakReference<Resources>> entry : activeResources.entrySet()) {
                ResourcesKey key = entry.getKey();
                if (entry.getValue().get() == oldResources) {
                    // The matching key is pointed at a new WeakReference to newResources.
                    // Returning at once means the loop never advances over the map it has just
                    // changed.
                    activeResources.remove(key);
                    activeResources.put(key, new WeakReference<>(newResources));
                    return;
                }
            }
            // Reached only when no entry refers to oldResources. The message joins both objects'
            // toString values with " !in ".
            throw new NoSuchElementException(oldResources + " !in " + resourcesManager);
        }
    }

    private CompatibilityInfo getCompatibilityInfo(ResourcesManager _this)
            throws IllegalAccessException {
        return (CompatibilityInfo) compatibilityInfoField.get(_this);
    }

    private Configuration getConfiguration(ResourcesManager _this)
            throws IllegalAccessException {
        return (Configuration) configurationField.get(_this);
    }

    private void setCompatibilityInfo(ResourcesManager _this,
            CompatibilityInfo compatibilityInfo) throws IllegalAccessException {
        compatibilityInfoField.set(_this, compatibilityInfo);
    }

    private void setConfiguration(ResourcesManager _this,
            Configuration configuration) throws IllegalAccessException {
        configurationField.set(_this, configuration);
    }

    public static void setGlobalInstance(ResourcesManager _this)
            throws IllegalAccessException {
        synchronized (ResourcesManager.class) {
            // A null receiver sets the static singleton, so getGlobalInstance returns _this from
            // then on.
            globalInstanceField.set((Object) null, _this);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // As in the other helpers, the RuntimeException return type exists only so call sites can
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
