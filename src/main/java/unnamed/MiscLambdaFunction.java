/*
 * A single Function1 class whose kind, fixed at construction, picks among thirty unrelated
 * one-argument functions in invoke. They cover resolver package names, trampoline intents, script
 * log JSON, coroutine and error helpers, single-character tests, string trimming and logging, and
 * network interface filtering and MAC address extraction. Kind 24 builds on a kind-27 instance.
 * Most kinds cast their argument, so a wrong argument type throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.util.Log;
import java.io.File;
import java.net.NetworkInterface;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.time.Duration;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import okhttp3.Interceptor;

import okio.ByteString;

import sos.agenda.cc.adb.AdbTrampolineActivity;
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity;
import sos.cc.control.script.CustomScriptLog;
import sos.cc.log.HttpTimberInterceptor;
import sos.extra.activity.trampoline.DialogSpec;
import sos.extra.activity.trampoline.TrampolineActivity;
import sos.info.network.MacAddress;
import sos.info.network.runner.IpLinkMacAddressProvider;

import timber.log.Timber;

public final class MiscLambdaFunction implements Function1 {
    public final int kind;

    /**
     * Kinds 0 to 28 each have their own case; 29, and any value outside 0 to 28, fall through to
     * the default MAC address case.
     */
    public MiscLambdaFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Returns the package of the activity that matched an intent query.
            case 0:
                ResolveInfo it = (ResolveInfo) obj;
                return it.activityInfo.packageName;
            // Ignores the file and only signals completion.
            case 1:
                File it2 = (File) obj;
                return Unit.INSTANCE;
            // getClass() makes a null argument throw NullPointerException; any non-null Boolean,
            // even false, yields TRUE.
            case 2:
                ((Boolean) obj).getClass();
                return Boolean.TRUE;
            // Wraps an intent for EnablePhilipsSicpActivity in a trampoline that first shows a
            // dialog with the SICP message resource, no format arguments and an OK button.
            case 3:
                Context context = (Context) obj;
                context.getClass();
                Intent intent = new Intent(context, EnablePhilipsSicpActivity.class);
                DialogSpec.Builder builder = new DialogSpec.Builder();
                String[] strArr = new String[0];
                builder.message = io.torronix.cc.R.string.sos_philips_sicp_message;
                builder.formatArgs = strArr;
                builder.positiveButton = android.R.string.ok;
                Intent trampolineIntent = TrampolineActivity.newTrampolineIntent(context, intent, null, builder.build());
                return trampolineIntent;
            // A direct intent for AdbTrampolineActivity, with no dialog.
            case 4:
                Context context2 = (Context) obj;
                context2.getClass();
                return new Intent(context2, AdbTrampolineActivity.class);
            case 5:
                CustomScriptLog.Entry entry = (CustomScriptLog.Entry) obj;
                CustomScriptLog.Stream stream = entry.stream;
                long timestamp = entry.timestamp;
                ByteString data = entry.data;
                JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
                String pipeline = stream.name().toLowerCase(Locale.ROOT);
                JsonElementBuildersKt.put(jsonObjectBuilder, "pipeline", pipeline);
                JsonElementBuildersKt.put(jsonObjectBuilder, "timestamp", timestamp);
                JsonElementBuildersKt.put(jsonObjectBuilder, "data", data.t());
                return jsonObjectBuilder.build();
            // Returns the element when it is an executor-backed dispatcher, and null for any other
            // context element.
            case 6:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                return element instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) element : null;
            // Identity: returns the argument unchanged.
            case 7:
                return obj;
            // Null when the throwable has no cause.
            case 8:
                return ((Throwable) obj).getCause();
            // Cases 9 to 13 all return the throwable's toString(), which is the class name plus
            // any message.
            case 9:
                return ((Throwable) obj).toString();
            case 10:
                return ((Throwable) obj).toString();
            case 11:
                return ((Throwable) obj).toString();
            case 12:
                return ((Throwable) obj).toString();
            case 13:
                return ((Throwable) obj).toString();
            case 14:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 15:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            // Cases 14 and 15 test for '-'; case 16 accepts 'T' in either case.
            case 16:
                char separator = (Character) obj;
                return Boolean.valueOf(separator == 'T' || separator == 't');
            // Cases 17 and 18 test for ':'.
            case 17:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 18:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            // Accepts '0' through '9': ':' is the character right after '9', so the upper bound is
            // exclusive.
            case 19:
                char digit = (Character) obj;
                return Boolean.valueOf('0' <= digit && digit < ':');
            // The class must match exactly, so a subclass of HttpTimberInterceptor gives false.
            case 20:
                Interceptor it3 = (Interceptor) obj;
                return Boolean.valueOf(it3.getClass().equals(HttpTimberInterceptor.class));
            // Adds one, so 41 becomes 42, and Long.MAX_VALUE wraps to Long.MIN_VALUE.
            case 21:
                return Long.valueOf((Long) obj + 1L);
            // The argument is ignored.
            case 22:
                return new Duration(0L);
            case 23:
                // True for any non-empty string, including one made only of spaces.
                String value = (String) obj;
                return Boolean.valueOf(value.length() > 0);
            case 24:
                String value2 = (String) obj;
                // Joins the trimmed lines with single spaces
                return SequencesKt.l(StringsKt.lineSequence(value2), " ", new MiscLambdaFunction(27), 30);
            case 25:
                // Logged at debug level, 3, only when debug logging is enabled; Unit is returned
                // either way.
                String it4 = (String) obj;
                Timber timber = Timber.INSTANCE;
                if (timber.isLoggable(Log.DEBUG, null)) {
                    timber.log(3, null, null, it4);
                }
                return Unit.INSTANCE;
            case 26:
                // Null when ADDRESS_REGEX finds nothing in the line.
                String it5 = (String) obj;
                MatchResult match = IpLinkMacAddressProvider.ADDRESS_REGEX.b(it5);
                if (match != null) {
                    return match.a();
                }
                return null;
            case 27:
                // Kotlin's trim drops leading and trailing whitespace characters, so "  eth0  "
                // becomes "eth0".
                String value3 = (String) obj;
                return StringsKt.trim((CharSequence) value3).toString();
            case 28:
                // True when the name passes the test against any of "eth", "en" or "wl"; the name
                // is read again for the third test.
                NetworkInterface networkInterface = (NetworkInterface) obj;
                String it6 = networkInterface.getName();
                return Boolean.valueOf(StringsKt.O(it6, false, "eth") || StringsKt.O(it6, false, "en") || StringsKt.O(networkInterface.getName(), false, "wl"));
            default:
                // Yields a (name, MacAddress) pair, or null on any failure. A null hardware
                // address throws at its length inside the try, and an address of other than 6
                // bytes throws IllegalArgumentException. Both are caught as a Result.Failure.
                NetworkInterface it7 = (NetworkInterface) obj;
                Object result;
                try {
                    String name = it7.getName();
                    MacAddress.Companion companion = MacAddress.Companion;
                    byte[] hardwareAddress = it7.getHardwareAddress();
                    companion.getClass();
                    ByteString bytes = ByteString.Companion.d(0, hardwareAddress.length, hardwareAddress);
                    // For example, a 6-byte address yields a pair, while an 8-byte one leads to
                    // null.
                    if (bytes.data.length == 6) {
                        result = new Pair(name, new MacAddress(bytes));
                    } else {
                        throw new IllegalArgumentException(("MAC address consists of 6 octets.").toString());
                    }
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                if (!(result instanceof Result.Failure)) {
                    return (Pair) result;
                }
                return null;
        }
    }

    /**
     * The second argument is ignored; this behaves like the one-argument constructor.
     */
    public MiscLambdaFunction(int i, Object ignored) {
        this.kind = i;
    }
}
