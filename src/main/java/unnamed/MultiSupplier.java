/*
 * Packs sixteen small deferred computations into one Function0 and picks the branch by the id
 * given at construction. The stored receiver is cast to whatever type that branch expects, so a
 * mismatched id and receiver fails with ClassCastException. Branches cover proto writing, serial
 * descriptors, X.509 parsing of signature bytes, service resolution, file paths, localized text,
 * flows, view-model factories, permission checks, digest lists, XML module specs and zip entries.
 * Any throwable, checked ones included, leaves invoke unchanged through sneakyThrow, so callers
 * see the original exception rather than a wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;

import io.torronix.android.app.init.setup.SignatureJarVerifier;
import io.torronix.android.app.init.setup.X509CertificateJarVerifier;
import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager;
import io.torronix.display.open.spec.AnyOfOpenModuleSpec;
import io.torronix.display.open.spec.OpenModuleSpecInflater;
import io.torronix.display.open.spec.SignatureOpenModuleSpec;
import io.torronix.display.open.spec.XmlOpenModuleSpec;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipInputStream;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

import okio.Buffer;

import sos.a11y.manager.SosAccessibilityManager;
import sos.assignment.sync.SyncDeviceAssignment;
import sos.assignment.sync.SyncDeviceAssignment$supported_delegate$lambda$0$$inlined$flowOfOne$1;
import sos.cc.SosDataMarker;
import sos.cc.app.WalledServicePermissionChecker;
import sos.cc.ui.status.StatusActivity;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.cc.ui.troubleshooting.TroubleshootingViewModel;
import sos.control.power.display.android.WakeLockDisplayPower;
import sos.extra.android.permission.PermissionX;

public final class MultiSupplier implements Function0 {
    public final int id;
    public final Object receiver;

    public MultiSupplier(int id, Object receiver) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        try {
            // Only case 12 reads this, as the value it returns when the permission checks pass.
            boolean granted = true;
            switch (this.id) {
                case 0:
                    // The new ProtoWriter wraps the Buffer taken from the receiver rather than a
                    // fresh one, so whatever it writes lands in that buffer.
                    Buffer buffer = (Buffer) ((ReverseProtoWriter) this.receiver).f.getValue();
                    return new ProtoWriter(buffer);
                case 1:
                    // Returns the receiver itself, checked only for being Serializable.
                    return (Serializable) this.receiver;
                case 2:
                    SerialDescriptorImpl this_elementDescriptors = (SerialDescriptorImpl) this.receiver;
                    return PluginGeneratedSerialDescriptorKt.a(this_elementDescriptors, this_elementDescriptors.k);
                case 3:
                    // Only the first element is used, so an empty list throws
                    // IndexOutOfBoundsException.
                    return ((KType) ((ArrayList) this.receiver).get(0)).d();
                case 4:
                    SignatureJarVerifier this_inflateCertificate2 = (SignatureJarVerifier) this.receiver;
                    // The signature bytes come from the verifier's config function and are parsed
                    // as a single X.509 certificate.
                    CertificateFactory certFactory2 = CertificateFactory.getInstance("X.509");
                    byte[] byteArray2 = ((Signature) this_inflateCertificate2.config.invoke()).toByteArray();
                    ByteArrayInputStream inputStream2 = new ByteArrayInputStream(byteArray2);
                    Certificate generateCertificate2;
                    // On failure closeFinally closes the stream and rethrows the original error,
                    // attaching any close failure as suppressed; on success the stream is closed
                    // right after this block.
                    try {
                        generateCertificate2 = certFactory2.generateCertificate(inputStream2);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(inputStream2, e);
                        }
                    }
                    inputStream2.close();
                    return new X509CertificateJarVerifier((X509Certificate) generateCertificate2);
                case 5:
                    // Same parsing as case 4, but the signature comes directly from the spec and
                    // the bare certificate is returned without a verifier wrapper.
                    SignatureOpenModuleSpec this_inflateCertificate = (SignatureOpenModuleSpec) this.receiver;
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    byte[] byteArray = this_inflateCertificate.signature.toByteArray();
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
                    Certificate generateCertificate;
                    try {
                        generateCertificate = certFactory.generateCertificate(inputStream);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(inputStream, e);
                        }
                    }
                    inputStream.close();
                    return (X509Certificate) generateCertificate;
                case 6:
                    SosAccessibilityManager manager = (SosAccessibilityManager) this.receiver;
                    // The intent names only the manager's component, so resolution targets that
                    // one service.
                    Intent intent = new Intent().setComponent(manager.serviceComponent);
                    // Also matches disabled and direct-boot aware/unaware components.
                    ResolveInfo info = manager.context.getPackageManager().resolveService(intent, 786944);
                    // resolveService returns null when no service matches, and that null is
                    // returned as is.
                    return info;
                case 7:
                    SosDataMarker sosDataMarker = (SosDataMarker) this.receiver;
                    // Only builds the path under the app's files directory; the file is neither
                    // created nor checked.
                    return new File(sosDataMarker.appContext.getFilesDir(), "marker.dat");
                case 8:
                    StatusActivity activity = (StatusActivity) this.receiver;
                    StatusActivity.Companion companion = StatusActivity.Companion;
                    // Lower-casing uses the configuration locale rather than the JVM default, so
                    // case mapping follows the language the activity displays.
                    Locale locale = activity.getResources().getConfiguration().locale;
                    String unknownName = activity.getString(android.R.string.unknownName);
                    return unknownName.toLowerCase(locale);
                case 9:
                    SyncDeviceAssignment assignment = (SyncDeviceAssignment) this.receiver;
                    AtomicInteger counter = SyncDeviceAssignment.counter;
                    return FlowKt.s(new SyncDeviceAssignment$supported_delegate$lambda$0$$inlined$flowOfOne$1(null, assignment));
                case 10:
                    Class viewModelClass = TroubleshootingViewModel.class;
                    TroubleshootingDialogFragment fragment = (TroubleshootingDialogFragment) this.receiver;
                    ObjectLambda initializer = new ObjectLambda(19, fragment);
                    // Returns a factory, not a view model: the TroubleshootingViewModel is built
                    // later by the initializer holding the fragment, when a provider requests that
                    // class.
                    return ViewModelProvider.Factory.Companion.a(new ViewModelInitializer<>(viewModelClass, initializer));
                case 11:
                    return UnfXbhMiddlewareManager.resolveMiddleware((UnfXbhMiddlewareManager) this.receiver);
                case 12:
                    Context context = ((WakeLockDisplayPower) this.receiver).context;
                    // Returns true only if WAKE_LOCK is granted and, on API 34 or later,
                    // TURN_SCREEN_ON is granted too; for example, WAKE_LOCK alone gives true on
                    // API 33 but false on API 34.
                    return !PermissionX.isGranted(context, "android.permission.WAKE_LOCK") || Build.VERSION.SDK_INT >= 34
                            && !PermissionX.isGranted(context, "android.permission.TURN_SCREEN_ON") ? false : granted;
                case 13:
                    WalledServicePermissionChecker checker = (WalledServicePermissionChecker) this.receiver;
                    ListBuilder builder = CollectionsKt.createListBuilder();
                    // The list always holds this first digest, followed by a second one only when
                    // includeExtraSignature is set.
                    builder.add("16eeb4cd615db3c1b4a50d40dbcc07dda783f5c5516058313046481a41516dc9");
                    if (checker.includeExtraSignature) {
                        builder.add("8fab2a294313158f2eb75f39aab99e7d73589b05816aef477d96cb7dadd33cc3");
                    }
                    return CollectionsKt.build(builder);
                case 14:
                    Resources resources = ((XmlOpenModuleSpec) this.receiver).context.getResources();
                    // Reads the open-module XML resource and inflates it into a combined any-of
                    // spec.
                    XmlResourceParser xml = resources.getXml(io.torronix.cc.R.xml.config_open_modules);
                    AnyOfOpenModuleSpec parse;
                    try {
                        parse = OpenModuleSpecInflater.inflate(xml);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            AutoCloseableKt.closeFinally(xml, e);
                        }
                    }
                    // On success the parser is closed with no cause; the catch path above closes
                    // it and rethrows the original error.
                    AutoCloseableKt.closeFinally(xml, null);
                    return parse;
                default:
                    // Advances the zip stream to its next entry, which is null once the archive is
                    // exhausted.
                    return ((ZipInputStream) this.receiver).getNextEntry();
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as CertificateException or IOException escape here without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
