/*
 * Maps one argument to a result through many unrelated cases selected by kind. They cover queries
 * on resolved intents and activity info, parsing a property_contexts line, and filling JSON
 * builders with build and device data. Others handle developer-option descriptors and labels,
 * DataStore corruption, and small predicates and factories. Each case casts the argument to the
 * type it expects, so a wrong argument type ends in ClassCastException, and any exception is
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import android.util.Log;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.SingleProcessCoordinator;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import sos.assignment.DeviceAssignmentSnapshot;
import sos.cc.action.device.plugin.AssignDevicePlugin;
import sos.cc.demo.ui.EnableDemoModeActivity;
import sos.cc.dev.CcDeveloperOptionsKt;
import sos.cc.dev.CcDeveloperOptionsSerializer;
import sos.control.power.backuprestart.BackupRestart2;
import sos.control.timer.TimerEvent;
import sos.control.timer.brightness.BrightnessEvent;
import sos.dev.options.DeveloperOption;
import sos.dev.options.DeveloperOptions;
import sos.dev.options.provider.DeveloperOptionsContentProvider;
import sos.extra.android.build.compat.BuildCompat;
import sos.extra.android.hidden.os.SystemPropertiesH;
import sos.extra.sysprops.android.AndroidPropertyContexts;

import timber.log.Timber;
import timber.log.Tree;

public final class MultiCaseMapper implements Function1 {

    /**
     * Selects the case; 0 to 28 are matched one by one, and every other value is treated as a
     * ResolveInfo priority check.
     */
    public final int kind;

    public MultiCaseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object param) {
        try {
            boolean bool;
            switch (kind) {
                case 0:
                    // ResolveInfo.filter is only filled when the query asked for
                    // GET_RESOLVED_FILTER; without it this line throws NullPointerException.
                    return ((ResolveInfo) param).filter.hasCategory("android.intent.category.SETUP_WIZARD");
                case 1:
                    // Null for results that resolved to a service or provider rather than an
                    // activity.
                    return ((ResolveInfo) param).activityInfo;
                case 2:
                    return ((ActivityInfo) param).applicationInfo;
                case 3: {
                    // Parses one line of a property_contexts file; blank lines and comments yield null.
                    String line = (String) param;
                    // Blank lines are skipped by testing the trimmed text, and the trimmed text is
                    // also what gets checked against #.
                    String trimmed = StringsKt.trim(line).toString();
                    Object result = null;
                    if (trimmed.length() != 0 && !StringsKt.O(trimmed, false, "#")) {
                        // Splitting uses the original line, not the trimmed one. For example,
                        // ro.foo u:object_r:foo_prop:s0 exact string gives name ro.foo, that
                        // context and a third token exact, so exact becomes true.
                        List parts = AndroidPropertyContexts.SEPARATOR.e(line);
                        int size = parts.size();
                        if (size != 0 && size != 1) {
                            String name = (String) parts.get(0);
                            String context = (String) parts.get(1);
                            // With only two tokens the third is taken as an empty string, so
                            // ro.bar u:object_r:bar_prop:s0 yields exact false.
                            boolean exact = "exact".equals(2 < parts.size() ? parts.get(2) : "");
                            result = new AndroidPropertyContexts.PropertyContext(name, exact, context);
                        } else {
                            // Reached when splitting gives fewer than two tokens; the message
                            // carries the whole offending line.
                            Preconditions2.throwIllegalArgument("Line does not contain at least two strings separated by one or more spaces: "
                                    .concat(line));
                        }
                    }
                    return result;
                }
                case 4: {
                    JsonObjectBuilder jb = (JsonObjectBuilder) param;
                    JsonElementBuildersKt.put(jb, "release", Build.VERSION.RELEASE);
                    JsonElementBuildersKt.put(jb, "sdk", Build.VERSION.SDK_INT);
                    JsonElementBuildersKt.put(jb, "codename", Build.VERSION.CODENAME);
                    JsonElementBuildersKt.put(jb, "previewSdk", BuildCompat.getPreviewSdkInt());
                    int min_support_target_sdk_value = 0;
                    try {
                        // If reading the property throws IllegalArgumentException,
                        // minSupportedTargetSdk is written as 0.
                        min_support_target_sdk_value = SystemPropertiesH.getInt("ro.build.version.min_supported_target_sdk");
                    } catch (IllegalArgumentException ignored) {
                    }
                    JsonElementBuildersKt.put(jb, "minSupportedTargetSdk", min_support_target_sdk_value);
                    return Unit.INSTANCE;
                }
                case 5: {
                    JsonObjectBuilder jb = (JsonObjectBuilder) param;
                    JsonElementBuildersKt.put(jb, "brand", Build.BRAND);
                    JsonElementBuildersKt.put(jb, "model", Build.MODEL);
                    JsonElementBuildersKt.put(jb, "manufacturer", Build.MANUFACTURER);
                    JsonElementBuildersKt.put(jb, "device", Build.DEVICE);
                    JsonElementBuildersKt.put(jb, "board", Build.BOARD);
                    Iterable abis_iterable = BuildCompat.getSupportedAbis();
                    // The list is presized to the ABI count when the iterable is a collection, and
                    // to 10 otherwise.
                    ArrayList abis_list = new ArrayList(CollectionsKt.collectionSizeOrDefault(abis_iterable, 10));
                    Iterator it = abis_iterable.iterator();
                    while (it.hasNext()) {
                        String abi = (String) it.next();
                        abis_list.add(JsonElementKt.JsonPrimitive(abi));
                    }
                    // Each ABI becomes a JSON string primitive, in the order getSupportedAbis gave
                    // them.
                    jb.put("supportedAbis", new JsonArray(abis_list));
                    return Unit.INSTANCE;
                }
                case 6: {
                    JsonBuilder json_config = (JsonBuilder) param;
                    AssignDevicePlugin.Companion companion = AssignDevicePlugin.Companion;
                    json_config.c = true;
                    return Unit.INSTANCE;
                }
                case 7:
                    return BackupRestart2.fromTree((Tree) param);
                case 8: {
                    String s = (String) param;
                    // A null suffix gives SecretManager alone; suffix Net gives SecretManager.Net.
                    return s == null ? "SecretManager" : "SecretManager.".concat(s);
                }
                case 9:
                    return null;
                case 10:
                    return null;
                case 11: {
                    JsonBuilder json = (JsonBuilder) param;
                    json.d = true;
                    return Unit.INSTANCE;
                }
                case 12: {
                    IBinder iBinder = (IBinder) param;
                    return Unit.INSTANCE;
                }
                case 13: {
                    Throwable th = (Throwable) param;
                    return th.getCause();
                }
                case 14: {
                    // Kinds 14 to 16 answer true for every argument; kind 14 still casts, so a
                    // non-ServiceInfo argument throws instead.
                    ServiceInfo serviceInfo = (ServiceInfo) param;
                    bool = true;
                    return Boolean.valueOf(bool);
                }
                case 15:
                    return Boolean.TRUE;
                case 16:
                    return Boolean.TRUE;
                case 17: {
                    TimerEvent t = (TimerEvent) param;
                    // getClass makes a null event throw NullPointerException instead of quietly
                    // giving false from instanceof.
                    t.getClass();
                    return t instanceof BrightnessEvent;
                }
                case 18: {
                    ClassSerialDescriptorBuilder csdb = (ClassSerialDescriptorBuilder) param;
                    CcDeveloperOptionsSerializer instance = CcDeveloperOptionsSerializer.instance;
                    for (DeveloperOption o : (List<DeveloperOption>) CcDeveloperOptionsKt.developerOptions) {
                        // Adds one element per developer option, in list order, named after the
                        // option and described by that option's own serializer descriptor.
                        ClassSerialDescriptorBuilder.b(csdb, o.getName(), o.serializer().getDescriptor(), 4);
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    CorruptionException e = (CorruptionException) param;
                    Timber timber = Timber.INSTANCE;
                    // Log.ERROR equals the 6 passed to log, so the exception is recorded at error
                    // level only when that level is loggable; kind 19 then returns null.
                    if (timber.isLoggable(Log.ERROR, null)) {
                        timber.log(6, null, e, null);
                    }
                    return null;
                }
                case 20:
                    if (!(param instanceof CoroutineDispatcher)) {
                        param = null;
                    }
                    // A safe cast: any argument that is not a CoroutineDispatcher, null included,
                    // gives null.
                    return (CoroutineDispatcher) param;
                case 21:
                    return StringsKt.O((String) param, false, "io.torronix.");
                case 22: {
                    // Canonicalizing resolves symlinks and relative segments, so every File naming
                    // the same file yields the same path; an IOException from it is rethrown
                    // unchanged.
                    String absolutePath = ((File) param).getCanonicalFile().getAbsolutePath();
                    return new SingleProcessCoordinator((absolutePath));
                }
                case 23: {
                    Context context = (Context) param;
                    return new Intent(context, EnableDemoModeActivity.class);
                }
                case 24: {
                    String s = (String) param;
                    return StringsKt.O(s, false, "app_");
                }
                case 25: {
                    DeveloperOptionsContentProvider provider = (DeveloperOptionsContentProvider) param;
                    AndroidInjection.inject(provider);
                    return Unit.INSTANCE;
                }
                case 26: {
                    Pair<DeveloperOption, ? extends Object> vm = (Pair) param;
                    String name = vm.getFirst().getName();
                    Object v = vm.getSecond();
                    // The leading empty string forces string concatenation. An option named demo
                    // holding true renders as demo => true, and a null value prints as null.
                    return "" + name + " => " + v;
                }
                case 27: {
                    CorruptionException e = (CorruptionException) param;
                    Timber timber = Timber.INSTANCE;
                    if (timber.isLoggable(Log.ERROR, null)) {
                        timber.log(6, null, e, null);
                    }
                    // Same logging as kind 19, but the result is
                    // DeveloperOptions.mutableDefaultInstance rather than null.
                    return DeveloperOptions.mutableDefaultInstance;
                }
                case 28:
                    ((DeviceAssignmentSnapshot) param).getClass();
                    return new DeviceAssignmentSnapshot();
                default:
                    // True only for a strictly positive priority; zero and negative priorities
                    // give false.
                    return ((ResolveInfo) param).priority > 0;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets the
        // original throwable, checked or not, propagate as itself.
        throw (T) thrown;
    }
}
