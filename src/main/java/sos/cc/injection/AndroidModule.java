/*
 * Supplies Android platform services and objects owned by a Context to a Metro dependency graph.
 * Two static helpers hold the lookup logic for MediaProjectionManager and PackageInstaller. Each
 * nested factory produces one type: most read a Context from an InstanceFactory and ask it for a
 * system service or an accessor result, while the PackageInstaller factory pulls a PackageManager
 * from a Provider and passes it to its helper. No factory keeps the value it builds, so every
 * invoke repeats the lookup. Most results pass through Objects.requireNonNull; the
 * DevicePolicyManager, LocationManager and WifiManager factories return whatever the lookup
 * yields, null included.
 */
package sos.cc.injection;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Objects;

/**
 * Lint's WrongConstant check is switched off for every member of the class; this has no effect at
 * run time.
 */
@SuppressLint("WrongConstant")
public abstract class AndroidModule {

    /**
     * Shared by MediaProjectionManagerMetroFactory. It casts the result of the
     * MEDIA_PROJECTION_SERVICE lookup, so an object of another type fails with ClassCastException.
     * A null from the context throws NullPointerException, so callers never receive a null
     * manager.
     */
    public static MediaProjectionManager mediaProjectionManager(Context context) {
        return Objects.requireNonNull(
            (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
        );
    }

    /**
     * Used by PackageInstallerMetroFactory. The PackageManager argument must be non-null, because
     * calling getPackageInstaller on null throws before the requireNonNull check runs; that check
     * then rejects a null installer.
     */
    public static PackageInstaller packageInstaller(PackageManager manager) {
        return Objects.requireNonNull(manager.getPackageInstaller());
    }

    /**
     * Builds an AccessibilityManager on demand. The same shape repeats in every context-based
     * factory below. The constructor stores the context binding, and invoke reads it and asks for
     * the service again on each call. Any reuse of the returned manager depends on the platform,
     * not on this class.
     */
    public static final class AccessibilityManagerMetroFactory implements Factory<AccessibilityManager> {
        /**
         * Static instance of an empty nested class that has no members; no method in this file
         * reads it.
         */
        public static final Companion Companion = new Companion();
        /**
         * Binding that yields the Context. It is stored as given, without a null check, so a null
         * binding fails only on the first invoke.
         */
        public final InstanceFactory contextFactory;

        public AccessibilityManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AccessibilityManager invoke() {
            // The raw InstanceFactory returns an untyped value, so the cast to Context is checked
            // at run time. A binding that holds anything else throws ClassCastException here.
            Context context = (Context) this.contextFactory.getValue();
            // getSystemService returns null when the context has no service under
            // ACCESSIBILITY_SERVICE. requireNonNull turns that into a NullPointerException inside
            // the factory rather than at a consumer's first use.
            return Objects.requireNonNull(
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)
            );
        }

        public static final class Companion {}
    }

    /**
     * Same context-to-service pattern, keyed by ACCOUNT_SERVICE; the cast and null check behave as
     * in the AccessibilityManager factory.
     */
    public static final class AccountManagerMetroFactory implements Factory<AccountManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public AccountManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AccountManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE));
        }

        public static final class Companion {}
    }

    /**
     * Looks up ACTIVITY_SERVICE through the injected context; a null result becomes a
     * NullPointerException in invoke.
     */
    public static final class ActivityManagerMetroFactory implements Factory<ActivityManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public ActivityManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final ActivityManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        }

        public static final class Companion {}
    }

    /**
     * Resolves ALARM_SERVICE the same way. The manager returned is whatever the platform hands
     * back for that context on this call.
     */
    public static final class AlarmManagerMetroFactory implements Factory<AlarmManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public AlarmManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AlarmManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE)
            );
        }

        public static final class Companion {}
    }

    /**
     * Resolves APP_OPS_SERVICE and, like the others, repeats the lookup on each invoke instead of
     * keeping the first result.
     */
    public static final class AppOpsManagerMetroFactory implements Factory<AppOpsManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public AppOpsManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AppOpsManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE));
        }

        public static final class Companion {}
    }

    /**
     * Does not go through getSystemService. It returns the context's own AssetManager from
     * getAssets, still guarded against null.
     */
    public static final class AssetManagerMetroFactory implements Factory<AssetManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public AssetManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AssetManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(context.getAssets());
        }

        public static final class Companion {}
    }

    public static final class AudioManagerMetroFactory implements Factory<AudioManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public AudioManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final AudioManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        public static final class Companion {}
    }

    public static final class ConnectivityManagerMetroFactory implements Factory<ConnectivityManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public ConnectivityManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final ConnectivityManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
            );
        }

        public static final class Companion {}
    }

    /**
     * Returns the context's ContentResolver from getContentResolver rather than a system-service
     * lookup, and rejects a null resolver.
     */
    public static final class ContentResolverMetroFactory implements Factory<ContentResolver> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public ContentResolverMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final ContentResolver invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(
                context.getContentResolver()
            );
        }

        public static final class Companion {}
    }

    /**
     * Resolves DEVICE_POLICY_SERVICE but, unlike most factories here, does not call
     * requireNonNull.
     */
    public static final class DevicePolicyManagerMetroFactory implements Factory<DevicePolicyManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public DevicePolicyManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final DevicePolicyManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            // A null from getSystemService is returned as is, so consumers of this binding receive
            // null when the manager is missing.
            return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }

        public static final class Companion {}
    }

    public static final class DisplayManagerMetroFactory implements Factory<DisplayManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public DisplayManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final DisplayManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
        }

        public static final class Companion {}
    }

    /**
     * Resolves LOCATION_SERVICE without a null check.
     */
    public static final class LocationManagerMetroFactory implements Factory<LocationManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public LocationManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final LocationManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            // A null lookup result passes straight to the caller, as it does for
            // DevicePolicyManager.
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        public static final class Companion {}
    }

    /**
     * Delegates to the static mediaProjectionManager helper, so the cast and the null check live
     * in that one method.
     */
    public static final class MediaProjectionManagerMetroFactory implements Factory<MediaProjectionManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public MediaProjectionManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final MediaProjectionManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            // Any ClassCastException or NullPointerException comes from the helper, not from this
            // line.
            return AndroidModule.mediaProjectionManager(context);
        }

        public static final class Companion {}
    }

    public static final class NotificationManagerMetroFactory implements Factory<NotificationManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public NotificationManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final NotificationManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)
            );
        }

        public static final class Companion {}
    }

    /**
     * The only factory in this file that depends on another binding instead of on a Context. It
     * pulls a PackageManager from a Provider and hands it to the packageInstaller helper.
     */
    public static final class PackageInstallerMetroFactory implements Factory<PackageInstaller> {
        public static final Companion Companion = new Companion();
        /**
         * Queried on every invoke; whether a new PackageManager comes back each time depends on
         * the provider supplied.
         */
        public final Provider packageManagerProvider;

        public PackageInstallerMetroFactory(Provider packageManagerProvider) {
            this.packageManagerProvider = packageManagerProvider;
        }

        @Override
        public final PackageInstaller invoke() {
            // The raw Provider returns an untyped value, so a binding of the wrong type surfaces
            // as ClassCastException here, before the helper runs.
            PackageManager manager = (PackageManager) this.packageManagerProvider.invoke();
            return AndroidModule.packageInstaller(manager);
        }

        public static final class Companion {}
    }

    /**
     * Returns the context's PackageManager from getPackageManager and rejects null; this is not a
     * getSystemService lookup.
     */
    public static final class PackageManagerMetroFactory implements Factory<PackageManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public PackageManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final PackageManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(context.getPackageManager());
        }

        public static final class Companion {}
    }

    public static final class PowerManagerMetroFactory implements Factory<PowerManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public PowerManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final PowerManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        }

        public static final class Companion {}
    }

    public static final class SensorManagerMetroFactory implements Factory<SensorManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public SensorManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final SensorManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        }

        public static final class Companion {}
    }

    public static final class StorageManagerMetroFactory implements Factory<StorageManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public StorageManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final StorageManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((StorageManager) context.getSystemService(Context.STORAGE_SERVICE));
        }

        public static final class Companion {}
    }

    public static final class TelephonyManagerMetroFactory implements Factory<TelephonyManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public TelephonyManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final TelephonyManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        }

        public static final class Companion {}
    }

    public static final class UsbManagerMetroFactory implements Factory<UsbManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public UsbManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final UsbManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            return Objects.requireNonNull(
                (UsbManager) context.getSystemService(Context.USB_SERVICE)
            );
        }

        public static final class Companion {}
    }

    /**
     * Resolves WIFI_SERVICE without a null check. It is the only factory that switches to the
     * application context before the lookup.
     */
    public static final class WifiManagerMetroFactory implements Factory<WifiManager> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;

        public WifiManagerMetroFactory(InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
        }

        @Override
        public final WifiManager invoke() {
            Context context = (Context) this.contextFactory.getValue();
            // getApplicationContext ties the lookup to the application's context rather than to
            // whichever Context the binding holds. A null manager is returned unchanged.
            return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        public static final class Companion {}
    }

}
