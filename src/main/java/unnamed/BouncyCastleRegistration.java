/*
 * Static helpers for registering Bouncy Castle algorithms, key-info converters and XMSS OID
 * tables, plus string-building, map-filling and input-event dispatch helpers. Many of the
 * addAlgorithm helpers follow one pattern. They append a value to the caller's StringBuilder,
 * register the resulting text through the ConfigurableProvider, and return a fresh StringBuilder,
 * sometimes seeded with the next prefix, so a caller can chain one registration into the next. The
 * helpers share no state and work only on the arguments passed in. The class holds only static
 * members.
 */
package unnamed;

import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.asymmetric.EC;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid;
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSOid;
import org.bouncycastle.pqc.jcajce.provider.mqom.MQOMKeyFactorySpi;
import org.bouncycastle.pqc.jcajce.provider.snova.SnovaKeyFactorySpi;

import sos.control.input.DoubleTap;
import sos.control.input.GlobalAction;
import sos.control.input.InputEvent;
import sos.control.input.InsertText;
import sos.control.input.KeyEvent;
import sos.control.input.KeyPress;
import sos.control.input.MotionEvent;
import sos.control.input.Tap;
import sos.control.remotedesktop.DefaultInputEventInterceptor;

public abstract class BouncyCastleRegistration {
    /**
     * Appends in place, so both the returned string and the caller's builder end with the message.
     * A null message appends the text "null".
     */
    public static String appendExceptionMessage(Exception e, StringBuilder trace) {
        trace.append(e.getMessage());
        return trace.toString();
    }

    /**
     * Appends the OID's text form to sb, uses the whole builder as the algorithm key with params
     * as its value, then returns a new builder seeded with registration for the next key. sb still
     * holds the registered key afterwards.
     */
    public static StringBuilder addAlgorithmWithOid(StringBuilder sb, String params, ConfigurableProvider producer, String registration, ASN1ObjectIdentifier id) {
        sb.append(id);
        producer.addAlgorithm(sb.toString(), params);
        return new StringBuilder(registration);
    }

    /**
     * Maps descriptor to an XMSS OID built from store and handle. As with any HashMap.put, an
     * existing entry under the same descriptor is replaced.
     */
    public static void putXmssOid(int store, String handle, HashMap notifyTransactionListener, String descriptor) {
        notifyTransactionListener.put(descriptor, new DefaultXMSSOid(store, handle));
    }

    /**
     * Each call installs a new SnovaKeyFactorySpi as the converter the provider uses for encoded
     * keys tagged with oid.
     */
    public static void registerSnovaKeyInfo(BouncyCastleProvider provider, ASN1ObjectIdentifier oid) {
        provider.addKeyInfoConverter(oid, new SnovaKeyFactorySpi());
    }

    /**
     * Checks the concrete type in a fixed order, GlobalAction first and InsertText last, and hands
     * the event to the matching interceptor method. Whatever that method returns for the
     * continuation is passed back unchanged.
     */
    public static Object dispatchInputEvent(DefaultInputEventInterceptor interceptor, FlowCollector flowCollector, InputEvent inputEvent, Continuation continuation) {
        if (inputEvent instanceof GlobalAction) {
            return interceptor.interceptGlobalAction(flowCollector, (GlobalAction) inputEvent, continuation);
        }
        if (inputEvent instanceof Tap) {
            return interceptor.interceptTap(flowCollector, (Tap) inputEvent, continuation);
        }
        if (inputEvent instanceof DoubleTap) {
            return interceptor.interceptDoubleTap(flowCollector, (DoubleTap) inputEvent, continuation);
        }
        if (inputEvent instanceof MotionEvent) {
            return interceptor.interceptMotionEvent(flowCollector, (MotionEvent) inputEvent, continuation);
        }
        if (inputEvent instanceof KeyEvent) {
            return interceptor.interceptKeyEvent(flowCollector, (KeyEvent) inputEvent, continuation);
        }
        if (inputEvent instanceof KeyPress) {
            return interceptor.interceptKeyPress(flowCollector, (KeyPress) inputEvent, continuation);
        }
        if (inputEvent instanceof InsertText) {
            return interceptor.interceptInsertText(flowCollector, (InsertText) inputEvent, continuation);
        }
        // Any other InputEvent subtype lands here. The null return is reached only if
        // Exhaustive.fail returns normally.
        Exhaustive.fail();
        return null;
    }

    /**
     * Plain long arithmetic, so overflow wraps without error. For example, page 3, size 4096,
     * packages 10 and multiplier 2 give 2 + 10 + 12288 = 12300.
     */
    public static long computeOffset(long page, long size, long packages, long multiplier) {
        return multiplier + packages + (size * page);
    }

    /**
     * Builds a new string of changeLog followed by the decimal digits of current, for example "v"
     * and 42 give "v42". A null changeLog throws NullPointerException from the StringBuilder
     * constructor.
     */
    public static String appendLongToString(long current, String changeLog) {
        return new StringBuilder(changeLog).append(current).toString();
    }

    /**
     * Unlike appendExceptionMessage, this appends toString(), which puts the exception's class
     * name before its message. The builder is changed in place.
     */
    public static String appendExceptionString(Exception exception, StringBuilder value) {
        value.append(exception.toString());
        return value.toString();
    }

    /**
     * Returns name followed by the fully qualified runtime class name of param. A null param
     * throws NullPointerException from getClass.
     */
    public static String concatParamClassName(String name, CipherParameters param) {
        return name.concat(param.getClass().getName());
    }

    /**
     * Appends the int in decimal and then the single char, for example 12 and ':' add "12:". The
     * builder keeps the appended text.
     */
    public static String appendIntAndChar(StringBuilder buf, int param, char code) {
        buf.append(param);
        buf.append(code);
        return buf.toString();
    }

    /**
     * Appending the Class object uses its toString, so the text reads "class " plus the fully
     * qualified name, followed by str.
     */
    public static String appendKeyClassName(Key key, StringBuilder buf, String str) {
        buf.append(key.getClass());
        buf.append(str);
        return buf.toString();
    }

    /**
     * symbol only gets a null check through getClass, and the result comes from content alone.
     * content must be a JSON primitive or getJsonPrimitive throws. getContent returns the text
     * without JSON quotes.
     */
    public static String jsonPrimitiveContent(JsonElement symbol, JsonElement content) {
        symbol.getClass();
        return JsonElementKt.getJsonPrimitive(content).getContent();
    }

    /**
     * Registers str for the OID with fragment + produce as the class name, then returns an empty
     * builder. addAlgorithmConcat does the same but returns nothing.
     */
    public static StringBuilder addAlgorithmConcatPrefix(String fragment, String produce, ConfigurableProvider configurableProvider, String str, ASN1ObjectIdentifier str2) {
        configurableProvider.addAlgorithm(str, str2, fragment + produce);
        return new StringBuilder();
    }

    /**
     * Appends params and then message, and registers event as the key with the full builder text
     * as its value. Any text already in sb therefore becomes part of the value.
     */
    public static StringBuilder addAlgorithmFromParts(StringBuilder sb, String params, String message, ConfigurableProvider producer, String event) {
        sb.append(params);
        sb.append(message);
        producer.addAlgorithm(event, sb.toString());
        return new StringBuilder();
    }

    /**
     * Here the builder text is the value and message is the key. The returned builder starts with
     * event, ready for the next registration.
     */
    public static StringBuilder addAlgorithmWithSuffix(StringBuilder sb, String params, ConfigurableProvider producer, String message, String event) {
        sb.append(params);
        producer.addAlgorithm(message, sb.toString());
        return new StringBuilder(event);
    }

    /**
     * Uses the three-argument addAlgorithm form, registering fluid against the OID message with
     * the builder text as the class name.
     */
    public static StringBuilder addAlgorithmWithOidSuffix(StringBuilder sb, String params, ConfigurableProvider producer, String fluid, ASN1ObjectIdentifier message) {
        sb.append(params);
        producer.addAlgorithm(fluid, message, sb.toString());
        return new StringBuilder();
    }

    /**
     * The OID's string form ends the key and message is the value. The next builder starts with
     * event.
     */
    public static StringBuilder addAlgorithmWithOidAppend(StringBuilder sb, ASN1ObjectIdentifier params, ConfigurableProvider producer, String message, String event) {
        sb.append(params);
        producer.addAlgorithm(sb.toString(), message);
        return new StringBuilder().append(event);
    }

    /**
     * Registers str mapped to params without touching any builder, then starts the next builder
     * with message.
     */
    public static StringBuilder addAlgorithmThenNew(ConfigurableProvider producer, String str, String params, String message) {
        producer.addAlgorithm(str, params);
        return new StringBuilder(message);
    }

    public static StringBuilder addOidAlgorithmWithSuffix(ConfigurableProvider producer, String fluid, ASN1ObjectIdentifier event, String s1, String event2) {
        producer.addAlgorithm(fluid, event, s1);
        return new StringBuilder().append(event2);
    }

    /**
     * ResultKt.throwOnFailure rethrows the exception held by a failed kotlin Result. A new empty
     * list comes back only when obj is not a failure.
     */
    public static ArrayList newCheckedArrayList(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new ArrayList();
    }

    /**
     * Both type and value pairs are registered with the same shared EC.generalEcAttributes map,
     * and that map itself is returned, not a copy.
     */
    public static Map addEcAlgorithms(String fluid, String fluid2, String fluid3, String message, ConfigurableProvider producer) {
        producer.addAlgorithm(fluid, fluid2, EC.generalEcAttributes);
        producer.addAlgorithm(fluid3, message, EC.generalEcAttributes);
        return EC.generalEcAttributes;
    }

    /**
     * Same as putXmssOid, but stores a DefaultXMSSMTOid for the multi-tree variant.
     */
    public static void putXmssMtOid(int store, String handle, HashMap notifyTransactionListener, String descriptor) {
        notifyTransactionListener.put(descriptor, new DefaultXMSSMTOid(store, handle));
    }

    /**
     * Puts two name-to-int pairs, database first. If database equals s1, the second value replaces
     * the first.
     */
    public static void putIntMapEntries(int anInt, MapBuilder persistenceManager, String database, int anInt2, String s1) {
        persistenceManager.put(database, anInt);
        persistenceManager.put(s1, anInt2);
    }

    public static void addAlgorithmConcat(String fragment, String produce, ConfigurableProvider configurableProvider, String str, ASN1ObjectIdentifier equals) {
        configurableProvider.addAlgorithm(str, equals, fragment + produce);
    }

    /**
     * Like addAlgorithmFromParts but returns nothing. The caller's builder is left holding the
     * registered value.
     */
    public static void addAlgorithmAppend(StringBuilder sb, String params, String message, ConfigurableProvider producer, String registration) {
        sb.append(params);
        sb.append(message);
        producer.addAlgorithm(registration, sb.toString());
    }

    /**
     * The key is whatever sb already holds followed by the OID's string form, and message is the
     * value.
     */
    public static void addOidAlgorithm(StringBuilder sb, ASN1ObjectIdentifier params, ConfigurableProvider producer, String message) {
        sb.append(params);
        producer.addAlgorithm(sb.toString(), message);
    }

    /**
     * Duplicate OIDs collapse in the set, so it grows by at most four.
     */
    public static void addAllOids(HashSet hashSet, ASN1ObjectIdentifier oid, ASN1ObjectIdentifier oid1, ASN1ObjectIdentifier oid2, ASN1ObjectIdentifier oid3) {
        hashSet.add(oid);
        hashSet.add(oid1);
        hashSet.add(oid2);
        hashSet.add(oid3);
    }

    public static void registerOidNames(ASN1ObjectIdentifier oid, String value, String value1, String retentionPeriod, String continuousImport) {
        oid.s(value);
        oid.s(value1);
        oid.s(retentionPeriod);
        oid.s(continuousImport);
    }

    public static void registerMqomKeyInfo(BouncyCastleProvider provider, ASN1ObjectIdentifier oid) {
        provider.addKeyInfoConverter(oid, new MQOMKeyFactorySpi());
    }

    public static boolean isNotNull(Object ptr) {
        return ptr != null;
    }
}
