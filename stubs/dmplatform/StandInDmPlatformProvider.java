// Stand-in for the DM platform companion app's provider (io.torronix.dm.platform.api).
package dmplatform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the DM platform companion app's provider (authority io.torronix.dm.platform.api):
 * packages in {@link #accessLevels} are whitelisted up to their API level. Answers
 * "dm.whitelist.has_access" (arg: package), "dm.check_access" (arg: "package:level") and
 * "app.version_code.get" with {"return": value}, "api.version.get" with {@link #apiVersion} and
 * "dm.whitelist.is_blacklisted" (arg: package) from {@link #blacklisted}; "pm.set_home" (arg:
 * flattened component) keeps {@link #home}, "power.sleep" sets {@link #asleep} and
 * "input.inject_event" (extras: event, mode) keeps a copy of the event in {@link #injected}; the
 * package, time, firmware, wm, settings and app-ops calls are carried out on the host (each told at
 * its field or case); other methods are unrecognized.
 */
public final class StandInDmPlatformProvider extends ContentProvider {

    public final Map<String, Integer> accessLevels = new ConcurrentHashMap<>();
    public volatile int versionCode = 1;
    public final Set<String> blacklisted = ConcurrentHashMap.newKeySet();
    public volatile int apiVersion = 1;
    /** "pm.version.get" answers this; "pm.grant_runtime_permissions" (arg: package, extras: permissions) grants them on the host. */
    public volatile int pmVersion = 1;
    /** "firmware.install" (arg: image path) keeps the path as recovery's update package and restarts into recovery. */
    public volatile String updatePackage;
    /** Sizes forced on displays (by id); "wm.clear_forced_display_size" (arg: display id) drops one. */
    public final Map<Integer, String> forcedDisplaySizes = new ConcurrentHashMap<>();
    public volatile String home;
    public volatile boolean asleep;
    public final List<InputEvent> injected = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "dm.whitelist.has_access":
                result.putBoolean("return", accessLevels.containsKey(arg));
                break;
            case "dm.check_access": {
                int colon = arg.lastIndexOf(':');
                Integer level = accessLevels.get(arg.substring(0, colon));
                result.putBoolean("return", level != null && level >= Integer.parseInt(arg.substring(colon + 1)));
                break;
            }
            case "pm.set_home":
                home = arg;
                result.putBoolean("return", true);
                break;
            case "pm.version.get":
                result.putInt("return", pmVersion);
                break;
            case "pm.grant_runtime_permissions":
                for (String permission : extras.getStringArray("permissions")) {
                    getContext().getPackageManager().grantRuntimePermission(arg, permission, Process.myUserHandle());
                }
                result.putBoolean("return", true);
                break;
            case "time.set_time":
                result.putBoolean("return", SystemClock.setCurrentTimeMillis(Long.parseLong(arg)));
                break;
            case "time.set_time_zone":
                // Where the host keeps its zone: the JVM's user.timezone (Android's persist.sys.timezone).
                System.setProperty("user.timezone", TimeZone.getTimeZone(arg).getID());
                TimeZone.setDefault(null);
                result.putBoolean("return", true);
                break;
            case "firmware.install":
                if (!new File(arg).canRead()) throw new IllegalArgumentException("Cannot read " + arg);
                updatePackage = arg;
                getContext().getSystemService(PowerManager.class).reboot("recovery-update");
                result.putBoolean("return", true);
                break;
            case "wm.clear_forced_display_size":
                forcedDisplaySizes.remove(Integer.parseInt(arg));
                result.putBoolean("return", true);
                break;
            case "power.sleep":
                asleep = true;
                result.putBoolean("return", true);
                break;
            case "input.inject_event": {
                // A copy: the caller recycles its event once the call returns.
                InputEvent event = extras.getParcelable("event");
                injected.add(event instanceof MotionEvent ? MotionEvent.obtain((MotionEvent) event) : new KeyEvent((KeyEvent) event));
                result.putBoolean("return", true);
                break;
            }
            case "app.version_code.get":
                result.putInt("return", versionCode);
                break;
            case "api.version.get":
                result.putInt("return", apiVersion);
                break;
            case "dm.whitelist.is_blacklisted":
                result.putBoolean("return", blacklisted.contains(arg));
                break;
            case "settings.set": {
                // arg "namespace:key" (system, secure or global), extras "value": written to the device's settings.
                int colon = arg.indexOf(':');
                String namespace = arg.substring(0, colon), key = arg.substring(colon + 1), value = extras.getString("value");
                android.content.ContentResolver resolver = getContext().getContentResolver();
                result.putBoolean("return", namespace.equals("system") ? android.provider.Settings.System.putString(resolver, key, value)
                        : namespace.equals("secure") ? android.provider.Settings.Secure.putString(resolver, key, value)
                        : android.provider.Settings.Global.putString(resolver, key, value));
                break;
            }
            case "appops.set_mode":
                // extras op, uid, packageName, mode: set in the host's app ops, where checking the op reads it back.
                getContext().getSystemService(android.app.AppOpsManager.class).setMode(extras.getString("op"), extras.getInt("uid"), extras.getString("packageName"), extras.getInt("mode"));
                break;
            default:
                throw new IllegalArgumentException("Unrecognized method: " + method);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
