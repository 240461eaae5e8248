/*
 * Builds one of many unrelated values on demand, chosen by kind. The values include reflective
 * handles to hidden framework fields, methods and classes, kotlinx serialization serializers, a
 * Wire map adapter, and handlers and coroutine dispatchers on background threads. Others are a
 * loaded Android keystore, explicit service intents and an X.509 certificate factory. invoke keeps
 * no cache, so callers needing one shared instance must keep the result themselves. Every
 * exception, checked or not, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;

import com.squareup.wire.MapProtoAdapter;
import com.squareup.wire.ProtoAdapter;

import io.torronix.cc.vendor.sharp.sdkservice.AudioPropertyType;

import java.time.DayOfWeek;

import java.lang.annotation.Annotation;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;

import sos.control.remotedesktop.BrowserConnected;
import sos.control.remotedesktop.BrowserDisconnected;
import sos.control.remotedesktop.Button;
import sos.control.remotedesktop.Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0;
import sos.control.remotedesktop.MouseEvent$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0;
import sos.control.timer.action.aidl.ActionTimerRuleProto;
import sos.control.volume.sony.bravia.Target;
import sos.dev.options.net.AllowCleartextTraffic;
import sos.dev.options.os.AllowSyncDeviceName;
import sos.extra.android.bindservice._Internals;
import sos.extra.localintentreceiver.BackgroundThread;
import sos.telemetry.timer.action.PowerType;

public final class LazyValueSupplier implements Function0 {

    /**
     * Chooses the value to build; 0 to 28 each have their own case, and any other number falls
     * through to the Button enum serializer.
     */
    public final int kind;

    public LazyValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every case sits inside this try so that checked exceptions from reflection, KeyStore and
        // CertificateFactory can leave invoke, which declares none.
        try {
            switch (kind) {
                case 0:
                    return Application.class.getDeclaredField("mLoadedApk");
                case 1:
                    return _Internals.getActivityThreadField();
                case 2:
                    // A null parameter-type array is treated as an empty one, so this finds the
                    // no-argument getActivityToken.
                    return Activity.class.getDeclaredMethod("getActivityToken", (Class<?>[]) null);
                case 3:
                    return ActivityManager.class.getDeclaredMethod("getService", (Class<?>[]) null);
                case 4:
                    return PowerType.Companion.serializer();
                case 5:
                    // The serial name is the standard java.time one, while the constants come from
                    // the java.time enum.
                    return new LinkedHashSetSerializer(new EnumSerializer("java.time.DayOfWeek", DayOfWeek.values()));
                case 6:
                    return new LinkedHashSetSerializer(new EnumSerializer("java.time.DayOfWeek", DayOfWeek.values()));
                case 7:
                    return new MapProtoAdapter(ProtoAdapter.STRING, ActionTimerRuleProto.ADAPTER);
                case 8: {
                    // Every call of kind 8 starts a new thread named LockTaskManager that nothing
                    // here stops. getLooper waits until that thread has prepared its looper, and
                    // the dispatcher then runs coroutines on it.
                    HandlerThread thread = new HandlerThread("LockTaskManager");
                    thread.start();
                    return HandlerDispatcherKt.from(new Handler(thread.getLooper()));
                }
                case 9:
                    return new EnumSerializer("sos.dev.options.net.AllowCleartextTraffic", AllowCleartextTraffic.values());
                case 10:
                    return new EnumSerializer("sos.dev.options.os.AllowSyncDeviceName", AllowSyncDeviceName.values());
                case 11:
                    return Class.forName("android.security.keystore.AndroidKeyStoreRSAPublicKey");
                case 12:
                    return new LinkedHashSetSerializer(StringSerializer.INSTANCE);
                case 13:
                    return new LinkedHashMapSerializer(StringSerializer.INSTANCE, BuiltinSerializersKt.c(StringSerializer.INSTANCE));
                case 14:
                    return new EnumSerializer("io.torronix.cc.vendor.sharp.sdkservice.AudioPropertyType", AudioPropertyType.values());
                case 15:
                    return Target.Companion.serializer();
                case 16:
                    return ResourceUtils.startHandlerThread("LocalIntentReceiver-Thread");
                case 17:
                    // Shares the looper of the thread held by BackgroundThread.primaryHandler.
                    // requireNonNull turns a null looper, which HandlerThread returns once its
                    // thread is no longer alive, into a NullPointerException.
                    return new Handler((Looper) Objects.requireNonNull(((HandlerThread) BackgroundThread.primaryHandler.getValue()).getLooper()));
                case 18:
                    KeyStore instance = KeyStore.getInstance("AndroidKeyStore", "AndroidKeyStore");
                    // A KeyStore must be loaded before use; for the Android keystore, loading with
                    // null needs no stream or password.
                    instance.load(null);
                    return instance;
                case 19:
                    // Kinds 19 to 23 each pair an action with a package. Setting the package makes
                    // the intent specific enough to start or bind a service, which a fully
                    // implicit service intent cannot do.
                    return new Intent("com.ralledor.system.SERVICE").setPackage("com.ralledor.androidsystemsdk");
                case 20:
                    return new Intent("nova.priv.terminal.syssetting.MainService").setPackage("nova.priv.terminal.syssetting");
                case 21:
                    return new Intent("nova.priv.terminal.screen.ScreenService").setPackage("nova.priv.terminal.screen");
                case 22:
                    return new Intent("com.ralledor.binderservice.CenterService").setPackage("com.ralledor.androidsystemsdk");
                case 23:
                    return new Intent("com.ralledor.entrance.service.GatewayService").setPackage("nova.priv.terminal.syssetting");
                case 24:
                    // getMethod searches public methods only, inherited ones included, and matches
                    // the overload taking one Throwable.
                    return Parcel.class.getMethod("getExceptionCode", Throwable.class);
                case 25:
                    // The JsonClassDiscriminator annotation names the JSON property, event, that
                    // carries this object's type name when it is encoded polymorphically.
                    return new ObjectSerializer("BrowserConnected", BrowserConnected.INSTANCE, new Annotation[]{new Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0("event")});
                case 26:
                    return new ObjectSerializer("BrowserDisconnected", BrowserDisconnected.INSTANCE, new Annotation[]{new Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0("event")});
                case 27:
                    return new LinkedHashMapSerializer(StringSerializer.INSTANCE, BuiltinSerializersKt.c(StringSerializer.INSTANCE));
                case 28:
                    return CertificateFactory.getInstance("X509");
                default:
                    // The name array gives one serial name per Button constant in declaration
                    // order. The parallel annotation array is null except at index 4, whose
                    // JsonNames annotation lists enter and center as alternative names.
                    return EnumsKt.a("sos.control.remotedesktop.Button", Button.values(), new String[]{"up", "down", "left", "right", "accept", "back", "home", "recentapps"}, new Annotation[][]{null, null, null, null, new Annotation[]{new MouseEvent$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"enter", "center"})}, null, null, null});
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be a
            // throw statement the compiler accepts.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed.
        // Because the cast is erased at run time, the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
