/*
 * Reads settings allowlists by reflection from the system server's DevicePolicyManagerService
 * class, which is loaded once from SYSTEMSERVERCLASSPATH and cached in a lazy. Three checkers each
 * cache their allowlist lookup as a Result in their own lazy and accept a key list only when the
 * set contains every key. A failed lookup stays stored in that Result, so each later isAllowed
 * call rethrows it.
 */
package sos.extra.settings.devicepolicy;

import android.os.Build;
import android.system.Os;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import unnamed.DeviceValueSupplier;

/**
 * Settings allowlists read from the system server's DevicePolicyManagerService.
 */
public abstract class DevicePolicySettingsAllowlistKt {

  public static final Lazy devicePolicyServiceClassLazy = LazyKt.lazy(new DeviceValueSupplier(19));

  public static Class<?> loadDevicePolicyManagerService() throws ClassNotFoundException {
    String systemServerClasspath = Os.getenv("SYSTEMSERVERCLASSPATH");
    // The PathClassLoader searches the paths in SYSTEMSERVERCLASSPATH with the system class loader
    // as parent; true makes forName initialise the class before returning it.
    return Class.forName("com.android.server.devicepolicy.DevicePolicyManagerService", true,
        new PathClassLoader(systemServerClasspath, null, ClassLoader.getSystemClassLoader()));
  }

  public static final Set<String> getAllowlistSet(String prefix) throws IllegalAccessException, NoSuchFieldException {
    try {
      // For prefix "P" this tries field P_ALLOWLIST; any Throwable, not only NoSuchFieldException,
      // switches to P_WHITELIST, whose failure then propagates to the caller.
      return readStaticSetField(prefix.concat("_ALLOWLIST"));
    } catch (Throwable ignoredException1) {
      // Fall back to the *_WHITELIST field name
      return readStaticSetField(prefix.concat("_WHITELIST"));
    }
  }

  public static final Set<String> readStaticSetField(String fieldName) throws IllegalAccessException, NoSuchFieldException {
    Field field = ((Class<?>) devicePolicyServiceClassLazy.getValue()).getDeclaredField(fieldName);
    // setAccessible allows reading a field that is not public, and get(null) works only for a
    // static field.
    field.setAccessible(true);
    return (Set<String>) field.get(null);
  }

  /**
   * Secure settings a device owner may write.
   */
  public static final DevicePolicySettingsAllowlist secureSettingsDeviceOwnerAllowlist = new DevicePolicySettingsAllowlist() {

    public final Lazy allowlistResultLazy = LazyKt.lazy(new DeviceValueSupplier(this, 21));
    @Override
    public boolean isAllowed(List keys) {
      int sdk = Build.VERSION.SDK_INT;
      // These keys are refused from these releases on, whatever the allowlist says
      if ((sdk >= Build.VERSION_CODES.R && keys.contains("location_mode"))
          || sdk >= Build.VERSION_CODES.O && keys.contains("install_non_market_apps")) {
        return false;
      }
      Object allowlist = ((Result) allowlistResultLazy.getValue()).value;
      ResultKt.throwOnFailure(allowlist);
      // containsAll of an empty key list is true, so an empty request is allowed.
      return ((Set) allowlist).containsAll(keys);
    }
  };

  public static final DevicePolicySettingsAllowlist globalSettingsAllowlist = new DevicePolicySettingsAllowlist() {

    public final Lazy allowlistResultLazy = LazyKt.lazy(new DeviceValueSupplier(this, 20));
    @Override
    public boolean isAllowed(List keys) {
      Object allowlist = ((Result) allowlistResultLazy.getValue()).value;
      ResultKt.throwOnFailure(allowlist);
      return ((Set) allowlist).containsAll(keys);
    }
  };

  public static final DevicePolicySettingsAllowlist systemSettingsAllowlist = new DevicePolicySettingsAllowlist() {
    public final Lazy allowlistResultLazy = LazyKt.lazy(new DeviceValueSupplier(this, 22));
    @Override
    public boolean isAllowed(List keys) {
      Object allowlist = ((Result) allowlistResultLazy.getValue()).value;
      ResultKt.throwOnFailure(allowlist);
      return ((Set) allowlist).containsAll(keys);
    }
  };
}
