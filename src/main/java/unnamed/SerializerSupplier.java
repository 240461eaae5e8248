/*
 * Creates serializers and reflective lookups on demand, choosing by a constructor id and keeping
 * no other state. Cases 0 to 4 build object serializers for orientation singletons under fully
 * qualified serial names. The remaining cases return enum, list, set and map serializers for
 * policy, telemetry and package data, along with Method handles for PackageManager APIs looked up
 * by name and parameter types, a temp directory path and a new Credentials object. Reflection
 * failures such as NoSuchMethodException leave through sneakyThrow unchanged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import io.torronix.vendor.panasonic.sicp.client.Credentials;

import java.time.DayOfWeek;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;

import sos.cc.action.device.plugin.PluginVersionDto;
import sos.cc.control.plugin.PluginVersion;
import sos.cc.injection.PackageModule$Companion;
import sos.control.brightness.sony.bravia.PictureMode;
import sos.control.pm.install.helper.PackageInstallData;
import sos.control.pm.install.helper.PendingCommand;
import sos.control.screen.orientation.Orientation;
import sos.control.screen.resolution.giada.OsScreenResolutionFactory;
import sos.control.screenshot.sony.bravia.Plane;
import sos.extra.android.hidden.content.pm.PackageManagerH;
import sos.policy.packages.android.PackagesRule;
import sos.policy.packages.android.ToInstall;
import sos.policy.packages.android.ToUninstall;
import sos.policy.screen.OrientationRule;
import sos.policy.screen.PolicyOrientation;
import sos.policy.timer.action.PolicyActionTimerRule;
import sos.policy.timer.action.PowerType;
import sos.policy.timer.power.PolicyPowerTimerRule;
import sos.policy.timer.power.proprietary.PolicyProprietaryPowerTimerRule;
import sos.telemetry.screen.OrientationData;
import sos.telemetry.timer.serial.TimerTypeSerializer;

import timber.log.Tree;

public final class SerializerSupplier implements Function0 {
    public final int id;

    public SerializerSupplier(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.id) {
                case 0:
                    Orientation.Locked.LandscapeSecondary landscapeSecondary = Orientation.Locked.LandscapeSecondary.INSTANCE;
                    // The empty annotation array means the object serializer carries no class
                    // annotations.
                    Annotation[] typeAnnotations = new Annotation[0];
                    // The first argument becomes this serializer's descriptor serial name.
                    return new ObjectSerializer("sos.control.screen.orientation.Orientation.Locked.LandscapeSecondary", landscapeSecondary, typeAnnotations);
                case 1:
                    Orientation.Locked.Portrait portrait = Orientation.Locked.Portrait.INSTANCE;
                    Annotation[] typeAnnotations2 = new Annotation[0];
                    // Cases 1 to 4 repeat the same pattern for the remaining locked and unlocked
                    // orientation singletons.
                    return new ObjectSerializer("sos.control.screen.orientation.Orientation.Locked.Portrait", portrait, typeAnnotations2);
                case 2:
                    Orientation.Locked.PortraitPrimary portraitPrimary = Orientation.Locked.PortraitPrimary.INSTANCE;
                    Annotation[] typeAnnotations3 = new Annotation[0];
                    return new ObjectSerializer("sos.control.screen.orientation.Orientation.Locked.PortraitPrimary", portraitPrimary, typeAnnotations3);
                case 3:
                    Orientation.Locked.PortraitSecondary portraitSecondary = Orientation.Locked.PortraitSecondary.INSTANCE;
                    Annotation[] typeAnnotations4 = new Annotation[0];
                    return new ObjectSerializer("sos.control.screen.orientation.Orientation.Locked.PortraitSecondary", portraitSecondary, typeAnnotations4);
                case 4:
                    Orientation.Unlocked unlocked = Orientation.Unlocked.INSTANCE;
                    Annotation[] typeAnnotations5 = new Annotation[0];
                    return new ObjectSerializer("sos.control.screen.orientation.Orientation.Unlocked", unlocked, typeAnnotations5);
                case 5:
                    OrientationData.Companion companion5 = OrientationData.Companion;
                    // Returns the serializer of the telemetry Orientation type through its
                    // companion, not the OrientationData serializer.
                    return sos.telemetry.screen.Orientation.Companion.serializer();
                case 6:
                    OrientationRule.Companion companion6 = OrientationRule.Companion;
                    // Likewise returns the PolicyOrientation serializer, not the OrientationRule
                    // serializer.
                    return PolicyOrientation.Companion.serializer();
                case 7:
                    // Delegates entirely to the factory, so whatever create returns or throws
                    // passes straight through.
                    return OsScreenResolutionFactory.create();
                case 8:
                    PackageInstallData.Companion companion7 = PackageInstallData.Companion;
                    // Map of string keys to PendingCommand values; LinkedHashMapSerializer decodes
                    // into a LinkedHashMap, which keeps entry order.
                    return new LinkedHashMapSerializer(StringSerializer.INSTANCE, PendingCommand.$serializer.INSTANCE);
                case 9:
                    Lazy lazy = PackageManagerH.lazyMethod;
                    // getMethod searches public methods, inherited ones included, and matches
                    // getHomeActivities by its single List parameter.
                    return PackageManager.class.getMethod("getHomeActivities", List.class);
                case 10:
                    Lazy lazy2 = PackageManagerH.lazyMethod;
                    Class cls = Integer.TYPE;
                    // getDeclaredMethod also finds non-public methods but only those declared on
                    // PackageManager itself; the int parameter must be given as Integer.TYPE, the
                    // primitive class, because Integer.class would not match.
                    return PackageManager.class.getDeclaredMethod("replacePreferredActivity", IntentFilter.class, cls, ComponentName[].class, ComponentName.class);
                case 11:
                    // Cases 11 and 12 defer to PackageManagerH's own lookup helpers.
                    return PackageManagerH.lookupDeclaredMethod();
                case 12:
                    return PackageManagerH.lookupMethod();
                case 13:
                    Lazy lazy3 = PackageManagerH.lazyMethod;
                    Class cls2 = Integer.TYPE;
                    // Throws NoSuchMethodException when the platform lacks
                    // isPackageStateProtected(String, int), and that exception escapes invoke
                    // unwrapped.
                    return PackageManager.class.getMethod("isPackageStateProtected", String.class, cls2);
                case 14:
                    Tree log = PackageModule$Companion.log;
                    // Falls back to "." when java.io.tmpdir is unset, which gives a relative path;
                    // only a File object is made, and no directory is created.
                    String property = System.getProperty("java.io.tmpdir", ".");
                    return new File(property, "sos.control.pm");
                case 15:
                    // Cases 15 and 16 use getDeclaredMethod, so they match only methods declared
                    // directly on PackageManager, whatever their visibility.
                    return PackageManager.class.getDeclaredMethod("getUidForSharedUser", String.class);
                case 16:
                    return PackageManager.class.getDeclaredMethod("getPackageUidAsUser", String.class, Integer.TYPE);
                case 17:
                    PackagesRule.Companion companion8 = PackagesRule.Companion;
                    // Cases 17 and 18 build list serializers for install and uninstall entries
                    // respectively.
                    return new ArrayListSerializer(ToInstall.$serializer.INSTANCE);
                case 18:
                    PackagesRule.Companion companion9 = PackagesRule.Companion;
                    return new ArrayListSerializer(ToUninstall.$serializer.INSTANCE);
                case 19:
                    // Each call returns a new Credentials instance.
                    return new Credentials();
                case 20:
                    PictureMode[] values5 = PictureMode.values();
                    // The getClass call only forces a null check on the values array before it is
                    // passed on.
                    values5.getClass();
                    return new EnumSerializer("sos.control.brightness.sony.bravia.PictureMode", values5);
                case 21:
                    Plane[] values = Plane.values();
                    values.getClass();
                    return new EnumSerializer("sos.control.screenshot.sony.bravia.Plane", values);
                case 22:
                    PluginVersion.Companion companion10 = PluginVersion.Companion;
                    // Cases 22 and 23 both return a set-of-strings serializer, which decodes into
                    // a LinkedHashSet and so keeps element order.
                    return new LinkedHashSetSerializer(StringSerializer.INSTANCE);
                case 23:
                    PluginVersionDto.Companion companion11 = PluginVersionDto.Companion;
                    return new LinkedHashSetSerializer(StringSerializer.INSTANCE);
                case 24:
                    PolicyActionTimerRule.Companion companion3 = PolicyActionTimerRule.Companion;
                    return PowerType.Companion.serializer();
                case 25:
                    PolicyActionTimerRule.Companion companion4 = PolicyActionTimerRule.Companion;
                    // The set serializer wraps an enum serializer over all seven DayOfWeek
                    // constants, so a decoded schedule is a set of days in which repeats collapse.
                    DayOfWeek[] values6 = DayOfWeek.values();
                    values6.getClass();
                    // The serial name is "java.time.DayOfWeek" although the runtime class lives in
                    // java.time, so encoded names match the standard enum.
                    return new LinkedHashSetSerializer(new EnumSerializer("java.time.DayOfWeek", values6));
                case 26:
                    PolicyOrientation[] values2 = PolicyOrientation.values();
                    values2.getClass();
                    return new EnumSerializer("sos.policy.screen.PolicyOrientation", values2);
                case 27:
                    PolicyPowerTimerRule.Companion companion12 = PolicyPowerTimerRule.Companion;
                    // Case 27 and the default branch both return a new TimerTypeSerializer for
                    // their own rule types.
                    return new TimerTypeSerializer();
                case 28:
                    PolicyPowerTimerRule.Companion companion = PolicyPowerTimerRule.Companion;
                    DayOfWeek[] values3 = DayOfWeek.values();
                    values3.getClass();
                    return new LinkedHashSetSerializer(new EnumSerializer("java.time.DayOfWeek", values3));
                // The default branch covers id 29 and any other id not listed above.
                default:
                    PolicyProprietaryPowerTimerRule.Companion companion2 = PolicyProprietaryPowerTimerRule.Companion;
                    return new TimerTypeSerializer();
            }
        } catch (Throwable throwable) {
            // Reflection exceptions are checked, so sneakyThrow lets them out of invoke without
            // wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
