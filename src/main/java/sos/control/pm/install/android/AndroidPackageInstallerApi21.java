/*
 * Installs an APK file through the platform PackageInstaller session API on API 21 and later,
 * returning the installed package name and the legacy status code. installFile first drops options
 * the process cannot honour, turns the rest into install flags through OptionsX, and wraps the
 * file as a Source for installSource. installSource creates a session, ORs the flags in through
 * reflection, streams the file into it, commits, and waits on a LocalIntentReceiver for the result
 * intent. A Metro factory builds instances from a PackageManager provider and a context factory.
 */
package sos.control.pm.install.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import android.util.Log;
import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;

import sos.control.pm.install.Options;
import sos.control.pm.install.OptionsBuilder;
import sos.extra.android.permission.PermissionX;
import sos.extra.localintentreceiver.LocalIntentReceiver;
import sos.extra.localintentreceiver.LocalIntentReceivers;

import timber.log.Timber;

/**
 * Installs packages with {@link PackageInstaller}.
 *
 * @see PackageInstaller
 */
public final class AndroidPackageInstallerApi21 {

    public final Context context;

    public final PackageManager packageManager;

    public AndroidPackageInstallerApi21(PackageManager packageManager, Context context) {
        this.context = context;
        this.packageManager = packageManager;

        // Fails at construction, so no instance exists where the session API is unavailable.
        if (Build.VERSION.SDK_INT < 21) {
            throw new IllegalStateException("Use legacy package installer on API 20 and older.");
        }
    }

    /**
     * Installs {@code source} with the given session install flags and waits for the result.
     */
    public final PackageInstallResult installSource(Source source, int sessionInstallFlags) throws FileNotFoundException {
        try {
            // Create install session
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            // The installFlags field is hidden, so it is set through reflection.
            try {
                // The flags are OR-ed into the existing value rather than replacing it, so
                // anything the session params already set is kept.
                SessionParamsR.installFlags.setInt(
                        sessionParams,
                        SessionParamsR.installFlags.getInt(sessionParams) | sessionInstallFlags
                );
            } catch (Throwable e) {
                // A reflection failure is only logged; the install then goes ahead without the
                // requested flags.
                Timber timber = Timber.INSTANCE;
                if (timber.isLoggable(Log.ERROR, null)) {
                    timber.log(6, null, e, "Failed to set install flags: 0x" + Integer.toHexString(sessionInstallFlags));
                }
            }
            int sessionId = packageManager.getPackageInstaller().createSession(sessionParams);
            PackageInstaller.Session session = packageManager.getPackageInstaller().openSession(sessionId);

            // Copy APK contents to session stream
            try {
                // The APK is written as a single entry named base.apk from offset 0, with the
                // source length declared up front.
                OutputStream out = session.openWrite("base.apk", 0, source.getLength());
                try {
                    FileInputStream in = source.openStream();
                    try {
                        // Copies with an 8 KiB buffer; on failure the input is closed with the
                        // error attached before rethrowing.
                        ByteStreamsKt.copyTo(in, out, 8 * 1024);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(in, e);
                        throw e;
                    }
                    in.close();

                    // fsync runs before the output is closed and before the session is committed.
                    session.fsync(out);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(out, e);
                    throw e;
                }
                out.close();
            } catch (Throwable e) {
                // Any failure while writing abandons the session before the error is rethrown.
                session.abandon();
                throw e;
            }
            LocalIntentReceiver installResultIntentReceiver = LocalIntentReceivers.create(context);

            LocalIntentReceiver.Result result;
            try {
                // Commit session; the receiver gets the result when install finishes
                session.commit(installResultIntentReceiver.getIntentSender());

                // Waits until the commit's result intent reaches the receiver.
                result = installResultIntentReceiver.receive();
            } catch (Throwable e) {
                AutoCloseableKt.closeFinally(installResultIntentReceiver, e);
                throw e;
            }
            // Closes the receiver after a successful receive; the catch above closes it on
            // failure.
            AutoCloseableKt.closeFinally(installResultIntentReceiver, null);

            Intent intent = result.getData();

            // A missing legacy status extra reads as 0.
            int legacyStatus = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0);
            String installedPackage = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);

            return new PackageInstallResult(installedPackage, legacyStatus);
        } catch (Throwable e) {
            // Rethrows everything unchecked, so the FileNotFoundException from opening the source
            // still reaches installFile's handler.
            throw sneakyThrow(e);
        }
    }

    /**
     * Installs APK file with specified options.
     *
     * Ignores the unsupported {@link Options#allowTest} option on Android 11 and higher if we are
     * not running as root or shell.
     * Ignores the {@link Options#grantRuntimePermissions} option if we don't have the required
     * permission to change runtime permissions.
     */
    public final PackageInstallResult installFile(File apkFile, Options options) {
        // On API 30 and higher, allowTest is kept only for uid 0 or 2000; any other caller gets a
        // copy of the options with it cleared.
        if (Build.VERSION.SDK_INT >= 30 && options.allowTest) {
            int uid = android.os.Process.myUid();
            if (uid != 0 && uid != 2000) { // Not root & not shell
                Timber timber = Timber.INSTANCE;
                if (timber.isLoggable(Log.WARN, null)) {
                    timber.log(5, null, null, "Allow test is not supported on Android 11+.");
                }
                // Options is immutable, so the caller's object is left as it is and a modified
                // copy is built.
                OptionsBuilder builder = new OptionsBuilder(options);
                builder.allowTest = false;

                options = new Options(builder);
            }
        }
        // On API 23 and later, without the install-grant permission, grantRuntimePermissions is
        // cleared the same way instead of failing the install.
        if (Build.VERSION.SDK_INT >= 23 && options.grantRuntimePermissions && !PermissionX.isGranted(context, "android.permission.INSTALL_GRANT_RUNTIME_PERMISSIONS")) {
            Timber timber2 = Timber.INSTANCE;
            if (timber2.isLoggable(Log.WARN, null)) {
                timber2.log(5, null, null, "Granting runtime permissions at installation time is not allowed.");
            }
            OptionsBuilder builder = new OptionsBuilder(options);
            builder.grantRuntimePermissions = false;

            options = new Options(builder);
        }

        Source source = Sources.INSTANCE.fromFile(apkFile);
        int sessionInstallFlags = OptionsX.toInstallFlags(options);
        try {
            return installSource(source, sessionInstallFlags);
        } catch (FileNotFoundException e) {
            // An APK file that cannot be opened becomes a result with no package name and status
            // -2 instead of an exception.
            return new PackageInstallResult(null, -2);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class MetroFactory implements Factory<AndroidPackageInstallerApi21> {
        public static final Companion Companion = new Companion();
        public final Provider<PackageManager> packageManagerProvider;
        public final InstanceFactory contextFactory;

        public MetroFactory(Provider<PackageManager> packageManagerProvider, InstanceFactory contextFactory) {
            this.contextFactory = contextFactory;
            this.packageManagerProvider = packageManagerProvider;
        }

        @Override
        public final AndroidPackageInstallerApi21 invoke() {
            Companion companion = MetroFactory.Companion;
            Context context = (Context) this.contextFactory.invoke();
            PackageManager packageManager = (PackageManager) packageManagerProvider.invoke();
            // The getClass calls throw NullPointerException if the context or package manager
            // resolved to null.
            companion.getClass();
            context.getClass();
            packageManager.getClass();
            return new AndroidPackageInstallerApi21(packageManager, context);
        }

        public static final class Companion {
        }
    }
}
