/*
 * Runs one of four deferred tasks, chosen by id, using up to three stored objects. Id 0 cleans a
 * handshake's certificate chain through the pinner's chain cleaner, and id 1 builds a VerifySpec
 * from optional digests. Id 2 invokes a test method and queues the outcome as a Result, and any
 * other id closes three file descriptors. The typed four-argument constructor always selects id 1
 * and does not store its factory argument.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import io.torronix.test.acceptance.runner.TestClassRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.tls.CertificateChainCleaner;

import okio.ByteString;

import sos.cc.action.device.pm.InstallPackageFromUri;
import sos.control.pm.install.helper.VerifySpec;

public final class VerifyTaskSupplier implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public VerifyTaskSupplier(String subject, String packageSha256, InstallPackageFromUri.Factory factory, String signatureSha256) {
        this.id = 1;
        this.first = subject;
        this.second = packageSha256;
        this.third = signatureSha256;
    }

    public VerifyTaskSupplier(Object obj, Object obj2, Object obj3, int i2) {
        this.id = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            VerifySpec spec = null;
            switch (this.id) {
                case 0:
                    CertificatePinner pinner = (CertificatePinner) this.first;
                    Handshake unverifiedHandshake = (Handshake) this.second;
                    Address address = (Address) this.third;
                    CertificateChainCleaner certificateChainCleaner = pinner.b;
                    List certificates = unverifiedHandshake.a();
                    // The chain cleaner gets a value taken from the address together with the
                    // handshake's certificate list, and its result is returned as is.
                    return certificateChainCleaner.a(address.h.d, certificates);
                case 1:
                    String subject = (String) this.first;
                    String packageSha256 = (String) this.second;
                    String signatureSha256 = (String) this.third;
                    // Each digest is parsed only if it is present, so a null string yields a null
                    // hash.
                    ByteString packageHash = packageSha256 != null ? InstallPackageFromUri.Factory.parseHash(packageSha256, "package") : null;
                    ByteString signatureHash = signatureSha256 != null ? InstallPackageFromUri.Factory.parseHash(signatureSha256, "signature") : null;
                    VerifySpec verifySpec = new VerifySpec(subject, packageHash, signatureHash);
                    // At least one digest is required: when both are null the precondition helper
                    // is called and spec stays null; for example, packageSha256 set with
                    // signatureSha256 null gives a spec holding only a package hash.
                    if (packageHash == null && signatureHash == null) {
                        Preconditions2.throwIllegalArgument("Either packageSha256 or signatureSha256 must be set.");
                    } else {
                        spec = verifySpec;
                    }
                    return spec;
                case 2:
                    TestClassRunner runner = (TestClassRunner) this.first;
                    LinkedBlockingQueue result = (LinkedBlockingQueue) this.second;
                    Method method = (Method) this.third;
                    Object invoke;
                    try {
                        try {
                            // The method is invoked with no arguments on the runner's test
                            // instance, and a void method yields null, which is replaced by Unit
                            // below.
                            invoke = method.invoke(runner.testInstance, new Object[0]);
                        } catch (InvocationTargetException e) {
                            Throwable targetException = e.getTargetException();
                            // Unwrapping InvocationTargetException means the queued failure holds
                            // the test's own exception rather than the reflection wrapper.
                            throw targetException;
                        }
                        if (invoke == null) {
                            invoke = unit;
                        }
                    } catch (Throwable e) {
                        // Any failure, assertion errors included, becomes a Result.Failure instead
                        // of propagating, so a result is offered whether the method passed or
                        // failed.
                        invoke = new Result.Failure(e);
                    }
                    // offer does not block; on a full bounded queue it returns false and this
                    // result is not queued.
                    result.offer(new Result(invoke));
                    return unit;
                default:
                    ParcelFileDescriptor inputErr = (ParcelFileDescriptor) this.first;
                    ParcelFileDescriptor outputIn = (ParcelFileDescriptor) this.second;
                    ParcelFileDescriptor outputOut = (ParcelFileDescriptor) this.third;
                    // The descriptors are closed in a fixed order, and if one close throws, the
                    // ones after it are not closed.
                    inputErr.close();
                    outputIn.close();
                    outputOut.close();
                    return unit;
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as an IOException from close, leave invoke unchanged
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
