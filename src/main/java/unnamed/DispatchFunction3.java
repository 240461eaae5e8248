/*
 * Packs many unrelated one-argument functions into one Function1 class and picks one by the kind
 * fixed at construction, so invoke is a single switch with no instance state beyond kind. Kinds
 * 0–6 unwrap a Provider, and kinds 7 and 28 transform strings. Kind 8 checks whether installs from
 * unknown sources are allowed, and it may replace the static check in
 * PlatformPackageInstallerActivityKt with kind 9, which always throws. Other kinds configure JSON
 * builders, give fallbacks for corrupted DataStore data, filter timer events, services, files and
 * directories, format storage volumes or build a serial descriptor. Any kind outside 0–28 waits
 * for a process to exit.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import android.util.Log;
import androidx.datastore.core.CorruptionException;

import java.io.File;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.internal.SerialDescriptorForNullable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.modules.ContextualProvider;
import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import sos.assignment.Verification;
import sos.cc.api.PublicApiProvider;
import sos.cc.injection.PrivilegedLauncherModule$Companion;
import sos.control.pm.install.android.interactive.PlatformPackageInstallerActivityKt;
import sos.control.power.display.persistent.ScreenState;
import sos.control.remotedesktop.RemoteDesktopJsonKt;
import sos.control.timer.TimerEvent;
import sos.control.timer.power.PowerEvent;
import sos.control.timer.power.PowerTimerRule;
import sos.control.timer.power.TimedPowerEvent;
import sos.control.timer.power.proprietary.ProprietaryPowerEvent;
import sos.extra.android.pm.compat.PackageManagerCompat;
import sos.extra.cmd.quote.Quote;
import sos.extra.cmd.runner.BaseProcessAdapter;
import sos.extra.cmd.runner.ProcessLogger;
import sos.extra.launcher.privileged.PrivilegedLauncherSettingsSnapshot;
import sos.extra.root.Root;
import sos.info.storage.Volume;

import timber.log.Timber;

public final class DispatchFunction3 implements Function1 {
    /**
     * Selects which case invoke runs. It never changes after construction, and any value outside
     * 0–28 reaches the default case.
     */
    public final int kind;

    public DispatchFunction3(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            // Kinds 0 through 6 behave the same: the input must be a javax.inject Provider, and
            // the result is whatever its get() returns.
            case 0:
                return ((Provider) input).get();
            case 1:
                return ((Provider) input).get();
            case 2:
                return ((Provider) input).get();
            case 3:
                return ((Provider) input).get();
            case 4:
                return ((Provider) input).get();
            case 5:
                return ((Provider) input).get();
            case 6:
                return ((Provider) input).get();
            case 7:
                String str = (String) input;
                // Calling getClass() on the input throws NullPointerException for null, so here
                // and in the later cases it serves as the non-null check before use.
                str.getClass();
                return Quote.quote(str);
            case 8:
                Context context = (Context) input;
                ComponentName componentName = PlatformPackageInstallerActivityKt.component;
                context.getClass();
                boolean enabled;
                // If isUnknownSourcesEnabled succeeds, its answer is returned directly and the
                // fallback below never runs.
                try {
                    enabled = PlatformPackageInstallerActivityKt.isUnknownSourcesEnabled(context);
                } catch (Throwable checkError) {
                    Timber timber = Timber.INSTANCE;
                    if (timber.isLoggable(Log.WARN, (String) null)) {
                        timber.log(5, (String) null, checkError, "Failed to check PackageInstallerActivity#isUnknownSourcesEnabled.");
                    }
                    Object result;
                    try {
                        // getDeclaredMethod throws NoSuchMethodException when the created
                        // activity's class has no handleUnknownSources_TPV, so the secure setting
                        // is read only when that method exists.
                        PlatformPackageInstallerActivityKt.createActivity(context).getClass().getDeclaredMethod("handleUnknownSources_TPV", new Class[0]);
                        // Once the method is found, a PackageCheck for this context becomes the
                        // shared unknownSourcesCheck that later checks use.
                        PlatformPackageInstallerActivityKt.unknownSourcesCheck = new PackageCheck(context, 0);
                        // The setting counts as enabled only when it is above zero; a missing
                        // setting falls back to 0 and gives false.
                        result = Boolean.valueOf(Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0) > 0);
                    } catch (Throwable reflectionError) {
                        // A failure anywhere in the fallback is stored as a Kotlin Result failure,
                        // so both failure paths are handled by the one check below.
                        result = new Result.Failure(reflectionError);
                    }
                    Throwable failure = Result.a(result);
                    if (failure != null) {
                        Timber fallbackTimber = Timber.INSTANCE;
                        if (fallbackTimber.isLoggable(Log.WARN, (String) null)) {
                            fallbackTimber.log(5, (String) null, failure, "Failed to check PackageInstallerActivity#handleUnknownSources_TPV.");
                        }
                        // Neither check works here: install a check that always fails and drop the cached state.
                        PlatformPackageInstallerActivityKt.unknownSourcesCheck = new DispatchFunction3(9);
                        PlatformPackageInstallerActivityKt.cachedActivity = null;
                        PlatformPackageInstallerActivityKt.cachedMethod = null;
                        result = Boolean.FALSE;
                    }
                    enabled = (Boolean) result;
                }
                return Boolean.valueOf(enabled);
            case 9:
                // After both checks fail, kind 9 is installed as the unknown-sources check, and
                // calling it always throws UnsupportedOperationException.
                throw new UnsupportedOperationException();
            case 10:
                JsonBuilder builder = (JsonBuilder) input;
                builder.getClass();
                // Sets only flag c on the JsonBuilder and returns Unit, which is the shape a Json
                // builder block takes.
                builder.c = true;
                return Unit.a;
            case 11:
                CorruptionException corruption = (CorruptionException) input;
                corruption.getClass();
                Timber timber2 = Timber.INSTANCE;
                if (timber2.isLoggable(Log.ERROR, (String) null)) {
                    timber2.log(6, (String) null, corruption, (String) null);
                }
                // Logs the DataStore corruption at error level with no message and returns
                // ScreenState.On as the value to use.
                return ScreenState.On.INSTANCE;
            case 12:
                TimerEvent it = (TimerEvent) input;
                it.getClass();
                // True only for PowerEvent instances; every other TimerEvent is filtered out.
                return Boolean.valueOf(it instanceof PowerEvent);
            case 13:
                Throwable syncError = (Throwable) input;
                syncError.getClass();
                Timber timber3 = Timber.INSTANCE;
                if (timber3.isLoggable(Log.ERROR, (String) null)) {
                    timber3.log(6, (String) null, syncError, "Failed to sync native timers.");
                }
                // Logs the failed native timer sync and reports false instead of rethrowing.
                return Boolean.FALSE;
            case 14:
                PowerTimerRule powerTimerRule = (PowerTimerRule) input;
                powerTimerRule.getClass();
                // A rule counts only when its action is set; a rule with a null action gives
                // false.
                return Boolean.valueOf(powerTimerRule.action != null);
            case 15:
                ((TimedPowerEvent) input).getClass();
                // Accepts every non-null TimedPowerEvent.
                return true;
            case 16:
                // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM, so this keeps services from
                // system apps; for example, flags 0x3 pass and 0x2 do not.
                return Boolean.valueOf((((ResolveInfo) input).serviceInfo.applicationInfo.flags & 1) != 0);
            case 17:
                ServiceInfo serviceInfo = ((ResolveInfo) input).serviceInfo;
                serviceInfo.getClass();
                // Leaves the enabled test for the resolved service to
                // PackageManagerCompat.isEnabled.
                return Boolean.valueOf(PackageManagerCompat.isEnabled(serviceInfo));
            case 18:
                JsonBuilder launcherBuilder = (JsonBuilder) input;
                Set set = PrivilegedLauncherModule$Companion.excluded;
                launcherBuilder.getClass();
                launcherBuilder.c = true;
                // Same as kind 10, plus flag a.
                launcherBuilder.a = true;
                return Unit.a;
            case 19:
                CorruptionException launcherCorruption = (CorruptionException) input;
                Set set2 = PrivilegedLauncherModule$Companion.excluded;
                launcherCorruption.getClass();
                Timber timber4 = Timber.INSTANCE;
                if (timber4.isLoggable(Log.ERROR, (String) null)) {
                    timber4.log(6, (String) null, launcherCorruption, (String) null);
                }
                // Corrupted launcher settings are logged and replaced by a snapshot built with
                // false.
                return new PrivilegedLauncherSettingsSnapshot(false);
            case 20:
                String target = (String) input;
                Set set3 = PrivilegedLauncherModule$Companion.excluded;
                target.getClass();
                // Keeps a target only when it is absent from the excluded set; a name found in
                // excluded gives false.
                return Boolean.valueOf(!PrivilegedLauncherModule$Companion.excluded.contains(target));
            case 21:
                TimerEvent proprietaryEvent = (TimerEvent) input;
                proprietaryEvent.getClass();
                // True only for ProprietaryPowerEvent instances.
                return Boolean.valueOf(proprietaryEvent instanceof ProprietaryPowerEvent);
            case 22:
                JsonBuilder apiBuilder = (JsonBuilder) input;
                PublicApiProvider.Companion companion = PublicApiProvider.Companion;
                apiBuilder.getClass();
                apiBuilder.a = true;
                apiBuilder.b = true;
                SerializersModuleBuilder serializersModuleBuilder = new SerializersModuleBuilder();
                // Registers Verification.Pending for contextual serialization through an argless
                // ContextualProvider. The module built from the builder's fields a through f is
                // then stored in the JsonBuilder's f.
                SerializersModuleBuilder.a(serializersModuleBuilder, Reflection.a(Verification.Pending.class), new ContextualProvider.Argless());
                SerialModuleImpl module = new SerialModuleImpl(serializersModuleBuilder.a, serializersModuleBuilder.b, serializersModuleBuilder.c, serializersModuleBuilder.d, serializersModuleBuilder.e, serializersModuleBuilder.f);
                apiBuilder.f = module;
                return Unit.a;
            case 23:
                File directory = (File) input;
                directory.getClass();
                // getTotalSpace returns 0 when the path names no partition, so such directories
                // are filtered out.
                return Boolean.valueOf(directory.getTotalSpace() > 0);
            case 24:
                File file = (File) input;
                file.getClass();
                boolean canRead = file.canRead();
                if (!canRead) {
                    Timber timber5 = Timber.INSTANCE;
                    if (timber5.isLoggable(Log.WARN, (String) null)) {
                        // An unreadable file is logged as a warning before it is rejected;
                        // readable files pass without logging.
                        timber5.log(5, (String) null, (Throwable) null, CodecUtils.appendFile(file, "Read access not allowed: "));
                    }
                }
                return Boolean.valueOf(canRead);
            case 25:
                Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                String key = (String) entry.getKey();
                Volume value = (Volume) entry.getValue();
                // Starts with "⏏️" for removable volumes and "ℹ️" otherwise, then the key and the
                // directory; for example, a removable "sd" at /storage/1234 begins "⏏️ sd =>
                // /storage/1234". ResourceUtils.appendAndBuild then receives " @" and the system
                // volume id.
                return ResourceUtils.appendAndBuild(new StringBuilder().append(value.removable ? "⏏️" : "ℹ️").append(" ").append(key).append(" => ").append(value.directory), " @", value.systemVolumeId);
            case 26:
                JsonBuilder desktopBuilder = (JsonBuilder) input;
                Json desktopJson = RemoteDesktopJsonKt.json;
                desktopBuilder.getClass();
                desktopBuilder.a = true;
                desktopBuilder.c = true;
                return Unit.a;
            case 27:
                ClassSerialDescriptorBuilder descriptorBuilder = (ClassSerialDescriptorBuilder) input;
                descriptorBuilder.getClass();
                PrimitiveSerialDescriptor primitiveSerialDescriptor = StringSerializer.b;
                // Declares event as a string element; the trailing 12 is passed unchanged for
                // every element here.
                ClassSerialDescriptorBuilder.b(descriptorBuilder, "event", primitiveSerialDescriptor, 12);
                SerialDescriptor descriptor = JsonElement.Companion.serializer().getDescriptor();
                descriptor.getClass();
                // payload uses the JsonElement descriptor, wrapped in SerialDescriptorForNullable
                // only when its c() returns false.
                ClassSerialDescriptorBuilder.b(descriptorBuilder, "payload", !descriptor.c() ? new SerialDescriptorForNullable(descriptor) : descriptor, 12);
                primitiveSerialDescriptor.getClass();
                // responseUid is always declared as a nullable string.
                ClassSerialDescriptorBuilder.b(descriptorBuilder, "responseUid", new SerialDescriptorForNullable(primitiveSerialDescriptor), 12);
                return Unit.a;
            case 28:
                String str3 = (String) input;
                str3.getClass();
                // Appends an underscore; for example, "tag" becomes "tag_".
                return str3.concat("_");
            default:
                try {
                    // Wraps the process with Root.logger through ProcessLogger, blocks until the
                    // process exits, and returns its exit code boxed as an Integer.
                    return Integer.valueOf(((BaseProcessAdapter) ProcessLogger.wrap((Process) input, Root.logger)).process.waitFor());
                } catch (InterruptedException interrupted) {
                    // sneakyThrow never returns, and the throw keyword only satisfies the
                    // compiler. The caught InterruptedException escapes unchanged, even though
                    // invoke declares no checked exceptions.
                    throw sneakyThrow(interrupted);
                }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // Throwable is thrown as is.
        throw (T) thrown;
    }
}
