/*
 * Shared two-argument callback used by service binders, serializer lookup, error logging and
 * coroutine-context folds. Most kinds forward a listener and a value to a delegate binder's
 * dispatch method and return its result. The other kinds check a permission, log an error, count
 * or keep a fold accumulator, look up a serializer for a class and its type arguments, or wrap an
 * IBinder. Arguments are cast to the types each kind expects, so a mismatched pair fails with
 * ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.IBinder;

import android.util.Log;
import com.sony.dtv.b2b.importexport.remote.IRemoteImportExportService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.SerializerCache;
import kotlinx.serialization.modules.SerializersModuleKt;

import sos.assignment.DeviceAssignmentSnapshot;
import sos.assignment.aidl.IDeviceAssignmentSnapshotListener;
import sos.assignment.aidl.ReadOnlyDeviceAssignmentServiceDelegate$binder$1;
import sos.cc.dev.TypedListAdapter;
import sos.control.pin.aidl.IPinManagerListener;
import sos.control.pin.aidl.PinManagerServiceDelegate$binder$1;
import sos.control.screen.orientation.aidl.IOrientationListener;
import sos.control.screen.orientation.aidl.OrientationLockServiceDelegate$binder$1;
import sos.control.screen.orientation.aidl.OrientationProto;
import sos.control.screen.resolution.aidl.IScreenResolutionListener;
import sos.control.screen.resolution.aidl.ResolutionProto;
import sos.control.screen.resolution.aidl.ScreenResolutionServiceDelegate$binder$1;
import sos.control.time.ntp.aidl.INtpListener;
import sos.control.time.ntp.aidl.NtpManagerServiceDelegate$binder$1;
import sos.control.timer.power.aidl.IPowerTimerListener;
import sos.control.timer.power.aidl.PowerTimerRulesProto;
import sos.control.timer.power.aidl.PowerTimerServiceDelegate$binder$1;
import sos.control.timer.power.proprietary.aidl.IProprietaryPowerTimerListener;
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerRulesProto;
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerServiceDelegate$binder$1;
import sos.control.volume.aidl.IVolumeListener;
import sos.control.volume.aidl.VolumeManagerServiceDelegate$binder$1;
import sos.control.wifi.manager.aidl.IWifiEnabledListener;
import sos.control.wifi.manager.aidl.IWifiManagerListener;
import sos.control.wifi.manager.aidl.WifiInfoProto;
import sos.control.wifi.manager.aidl.WifiManagerServiceDelegate$binder$1;
import sos.extra.android.permission.PermissionX;
import sos.extra.settings.gsf.Namespaces;
import sos.info.packages.aidl.IPackageListListener;
import sos.info.packages.aidl.PackageListServiceDelegate$binder$1;
import sos.info.temperature.aidl.ITemperatureListener;
import sos.info.temperature.aidl.TemperatureSensorServiceDelegate$binder$1;
import sos.vendor.sony.bravia.importexport.SonyBraviaServiceImportExport;

import timber.log.Timber;

/* Two-argument callback whose behaviour is selected by kind. */
public final class ServiceCallbackDispatcher implements Function2 {
    public final int kind;

    public ServiceCallbackDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // This stays null unless kind 12 finds a serializer.
        KSerializer kSerializer = null;
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                List list = (List) obj2;
                Uri uri = Namespaces.CONTENT_URI;
                // getClass() here and in later cases acts as a null check: a null argument throws
                // NullPointerException before any other work.
                context.getClass();
                list.getClass();
                // Only the WRITE_GSETTINGS permission decides the result; the list is checked for
                // null but otherwise unread.
                return Boolean.valueOf(PermissionX.isGranted(context, "com.google.android.providers.settings.permission.WRITE_GSETTINGS"));
            case 1:
                // Listener kinds pass both arguments to the matching delegate binder's dispatch
                // and return whatever it returns; the second argument must have the type that
                // delegate takes, such as a String for NTP or a Float for volume.
                return NtpManagerServiceDelegate$binder$1.dispatch((INtpListener) obj, (String) obj2);
            case 2:
                return OrientationLockServiceDelegate$binder$1.dispatch((IOrientationListener) obj, (OrientationProto) obj2);
            case 3:
                return PackageListServiceDelegate$binder$1.dispatch((IPackageListListener) obj, (Unit) obj2);
            case 4:
                return PinManagerServiceDelegate$binder$1.dispatch((IPinManagerListener) obj, (Unit) obj2);
            case 5: {
                String message = (String) obj;
                Throwable t = (Throwable) obj2;
                message.getClass();
                t.getClass();
                Timber tree = Timber.INSTANCE;
                // The check skips building the message when error logging is off; 6 is Log.ERROR,
                // so the test and the write use the same priority. For example, ("Sync failed",
                // IOException("timeout")) logs "Sync failed: java.io.IOException: timeout".
                if (tree.isLoggable(Log.ERROR, null)) {
                    tree.log(6, null, null, message + ": " + t);
                }
                return unit;
            }
            case 6:
                return PowerTimerServiceDelegate$binder$1.dispatch((IPowerTimerListener) obj, (PowerTimerRulesProto) obj2);
            case 7:
                return ProprietaryPowerTimerServiceDelegate$binder$1.dispatch((IProprietaryPowerTimerListener) obj, (ProprietaryPowerTimerRulesProto) obj2);
            case 8:
                return ReadOnlyDeviceAssignmentServiceDelegate$binder$1.dispatch((IDeviceAssignmentSnapshotListener) obj, (DeviceAssignmentSnapshot) obj2);
            case 9:
                // Each call adds one whatever the element is, so as a fold operation starting at 0
                // over a context of three elements it yields 3.
                int intValue = ((Integer) obj).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return Integer.valueOf(intValue + 1);
            case 10:
                return ScreenResolutionServiceDelegate$binder$1.dispatch((IScreenResolutionListener) obj, (ResolutionProto) obj2);
            case 11:
                KClass kType = (KClass) obj;
                List list2 = (List) obj2;
                SerializerCache serializerCache = SerializersCacheKt.a;
                kType.getClass();
                list2.getClass();
                // The type-argument list goes to SerializersKt.d with SerializersModuleKt.a and
                // true; that result, the class and a TypeArgumentsSupplier over the same list then
                // go to SerializersKt.a, whose answer is returned unchanged, null included.
                ArrayList typeArgumentSerializers = SerializersKt.d(SerializersModuleKt.a, list2, true);
                typeArgumentSerializers.getClass();
                return SerializersKt.a(kType, typeArgumentSerializers, new TypeArgumentsSupplier(2, list2));
            case 12:
                KClass kType2 = (KClass) obj;
                List list3 = (List) obj2;
                SerializerCache serializerCache2 = SerializersCacheKt.a;
                kType2.getClass();
                list3.getClass();
                ArrayList typeArgumentSerializers2 = SerializersKt.d(SerializersModuleKt.a, list3, true);
                typeArgumentSerializers2.getClass();
                KSerializer serializer = SerializersKt.a(kType2, typeArgumentSerializers2, new TypeArgumentsSupplier(3, list3));
                // This differs from kind 11 only in passing a non-null serializer through
                // BuiltinSerializersKt.c; a null lookup is returned as null.
                if (serializer != null) {
                    kSerializer = BuiltinSerializersKt.c(serializer);
                }
                return kSerializer;
            case 13:
                ComponentName name = (ComponentName) obj;
                IBinder binder = (IBinder) obj2;
                SonyBraviaServiceImportExport.Companion companion = SonyBraviaServiceImportExport.Companion;
                name.getClass();
                binder.getClass();
                // The component name is only null-checked; asInterface turns the binder into the
                // import-export service interface, either local or proxied, as AIDL stubs do.
                return IRemoteImportExportService.Stub.asInterface(binder);
            case 14:
                return TemperatureSensorServiceDelegate$binder$1.dispatch((ITemperatureListener) obj, (Double) obj2);
            case 15:
                // The accumulator is returned unchanged, so a fold with this operation yields its
                // initial value whatever the elements are.
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                return obj;
            case 16:
                // A non-null accumulator goes to TransportCompatHelper.fail(); a null one passes,
                // and null is returned.
                if (obj != null) {
                    TransportCompatHelper.fail();
                } else {
                    CoroutineContext.Element element3 = (CoroutineContext.Element) obj2;
                }
                return null;
            case 17:
                Context context2 = (Context) obj;
                int i = TypedListAdapter.ZERO;
                context2.getClass();
                return null;
            case 18:
                Context context3 = (Context) obj;
                int i2 = TypedListAdapter.ZERO;
                context3.getClass();
                // String.valueOf turns a null second argument into "null" and any other value into
                // its toString text.
                return String.valueOf(obj2);
            case 19:
                return VolumeManagerServiceDelegate$binder$1.dispatch((IVolumeListener) obj, (Float) obj2);
            case 20:
                String message = (String) obj;
                Throwable t = (Throwable) obj2;
                message.getClass();
                t.getClass();
                Timber tree = Timber.INSTANCE;
                // This is the same error logging as kind 5.
                if (tree.isLoggable(Log.ERROR, null)) {
                    tree.log(6, null, null, message + ": " + t);
                }
                return unit;
            case 21:
                // Kind 21 forwards an enabled flag to the Wi-Fi delegate; every kind not matched
                // above forwards a WifiInfoProto to the same delegate.
                return WifiManagerServiceDelegate$binder$1.dispatchEnabled((IWifiEnabledListener) obj, (Boolean) obj2);
            default:
                return WifiManagerServiceDelegate$binder$1.dispatchWifiInfo((IWifiManagerListener) obj, (WifiInfoProto) obj2);
        }
    }
}
