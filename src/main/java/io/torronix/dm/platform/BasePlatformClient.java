/*
 * Talks to the platform provider through inner sub-clients, each bound to this outer instance so
 * its calls reach the outer callProvider. The constructor builds the coroutine scope, every
 * sub-client and two kotlin.Lazy fields. TclClient routes another provider's calls through this
 * one, PmClient turns install flags into extras, and WhitelistClient queries access through a
 * PlatformClient it is given.
 */
package io.torronix.dm.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import io.torronix.dm.provider.BaseUidClient;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import unnamed.ClientServiceSupplier;

/**
 * Groups the platform sub-clients. Every provider call goes to the "io.torronix.dm.platform.api"
 * authority through the single cached connection kept by BaseUidClient.
 */
public abstract class BasePlatformClient extends BaseUidClient {

    public final Context context;

    public final ContextScope scope;

    public final TclClient tclClient;

    public final PmClient pmClient;

    public final PowerClient powerClient;

    public final DeviceIdleClient deviceIdleClient;

    public final TimeClient timeClient;

    public final CaCertsClient caCertsClient;

    public final WmClient wmClient;

    public final ScreenshotClient screenshotClient;

    public final StatusBarClient statusBarClient;

    public final FirmwareClient firmwareClient;

    public final TasksClient tasksClient;

    public final UsbClient usbClient;

    public final SettingsClient settingsClient;

    public final AppOpsClient appOpsClient;

    public final SystemUiClient systemUiClient;

    public final AudioClient audioClient;

    public final AmClient amClient;

    public final InputClient inputClient;

    /**
     * Both Lazy fields wrap a ClientServiceSupplier over this client, told apart only by the index
     * 0 or 1 passed at construction.
     */
    public final Lazy lazyTcl;

    public final Lazy lazyPlatform;

    public BasePlatformClient(Context context, ContentResolver resolver) {
        super(resolver);
        // The resolver is handed to BaseUidClient, which uses it for every provider acquisition.
        this.context = Objects.requireNonNull(context);
        // Supervisor job on the main dispatcher.
        CompletableJob job = SupervisorKt.b();
        DefaultScheduler defaultScheduler = Dispatchers.a;
        HandlerContext mainDispatcher = MainDispatcherLoader.a.y;
        this.scope = CoroutineScopeKt.a(CoroutineContext.Element.DefaultImpls.c((JobSupport) job, mainDispatcher));
        // Sub-clients are inner instances created after super(resolver) has stored the resolver,
        // which TclClient reads in its own constructor.
        this.tclClient = new TclClient();
        this.pmClient = new PmClient();
        this.powerClient = new PowerClient();
        this.deviceIdleClient = new DeviceIdleClient();
        this.timeClient = new TimeClient();
        this.caCertsClient = new CaCertsClient();
        this.screenshotClient = new ScreenshotClient();
        this.statusBarClient = new StatusBarClient();
        this.wmClient = new WmClient();
        this.firmwareClient = new FirmwareClient();
        this.tasksClient = new TasksClient();
        this.usbClient = new UsbClient();
        this.settingsClient = new SettingsClient();
        this.appOpsClient = new AppOpsClient();
        this.systemUiClient = new SystemUiClient();
        this.audioClient = new AudioClient();
        this.inputClient = new InputClient();
        this.amClient = new AmClient();
        this.lazyTcl = LazyKt.b(new ClientServiceSupplier(this, 0));
        this.lazyPlatform = LazyKt.b(new ClientServiceSupplier(this, 1));
    }

    @Override
    public final void close() {
        // Parent close runs first, setting the closed flag and releasing the cached provider, so
        // later calls fail with IllegalStateException; the scope is then passed to
        // CoroutineScopeKt with a null cause.
        super.close();
        CoroutineScopeKt.b(scope, null);
    }

    @Override
    public final String getAuthority() {
        // ScreenshotClient builds its URI on this same authority string, with screenshot appended
        // as the path.
        return "io.torronix.dm.platform.api";
    }

    public final class TclClient extends io.torronix.dm.tcl.TclClient {

        public final Uri tclUri;

        public TclClient() {
            super(BasePlatformClient.this.resolver);
            // This URI names the TCL authority but is sent only as the string arg of bridge.call,
            // while the connection itself goes to the platform authority.
            var tclUri = Uri.parse("content://io.torronix.dm.tcl.api");
            Objects.requireNonNull(tclUri);
            this.tclUri = tclUri;
        }

        // Forwards the call to the TCL provider through the platform provider's bridge.
        @Override
        public final Bundle callProvider(
                String method,
                String arg,
                Bundle extras
        ) {
            // The original method, arg and extras travel under the keys method, arg and extras of
            // a new bundle, so a null arg or extras is stored as a null entry rather than dropped.
            var tclUri = this.tclUri;
            var bundle = new Bundle();
            bundle.putString("method", method);
            bundle.putString("arg", arg);
            bundle.putBundle("extras", extras);
            return BasePlatformClient.this.callProvider("bridge.call", tclUri.toString(), bundle);
        }
    }


    public final class PmClient {

        /**
         * Only bits 2, 4, 0x80 and 0x100 are mapped, and other bits are dropped, so flags 0x83
         * sends r and d. The reply must carry return, whose int is the result.
         */
        public final int installPackage(Uri apkUri, int flags) {
            var packageUri = apkUri.toString();
            var flagBundle = new Bundle();
            // Install flag bits mapped to the provider's boolean extras.
            if ((flags & 2) != 0) flagBundle.putBoolean("r", true);
            if ((flags & 4) != 0) flagBundle.putBoolean("t", true);
            if ((flags & 0x80) != 0) flagBundle.putBoolean("d", true);
            if ((flags & 0x100) != 0) flagBundle.putBoolean("g", true);
            // Resolves to the outer client's callProvider, so a dead provider is retried once and
            // a missing one surfaces as an undeclared ClassNotFoundException.
            var result = callProvider("pm.install_package", packageUri, flagBundle);
            checkReturnValue(result);
            return result.getInt("return");
        }
    }

    public final class DeviceIdleClient {
    }

    public final class PowerClient {
    }

    public final class TimeClient {
    }

    public final class CaCertsClient {
    }

    public final class ScreenshotClient {
        public final Uri screenshotUri;

        public ScreenshotClient() {
            super();
            this.screenshotUri = Uri.parse("content://io.torronix.dm.platform.api")
                    .buildUpon()
                    .appendPath("screenshot")
                    .build();
        }
    }

    public final class StatusBarClient {
    }

    public final class WmClient {
    }

    public final class FirmwareClient {
    }

    public final class TasksClient {
    }

    public final class UsbClient {
    }

    public final class SettingsClient {
    }

    public final class AppOpsClient {
    }

    public final class SystemUiClient {
    }

    public final class AudioClient {
    }

    public final class AmClient {
    }

    public final class InputClient {
    }

    /**
     * Being static, it holds no outer instance, and all its calls go through the PlatformClient
     * passed in.
     */
    public abstract static class WhitelistClient {

        public final PlatformClient platformClient;

        public WhitelistClient(PlatformClient platformClient) {
            this.platformClient = platformClient;
        }

        public final boolean hasAccess(String packageName) {
            // getClass throws NullPointerException for a null package name before any provider
            // call.
            packageName.getClass();
            try {
                // The provider call rethrows ClassNotFoundException without declaring it.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // Mask 4 clears extras and keeps the package name as arg. No checkReturnValue
                // runs, so a reply lacking return reads as false, and a missing provider also
                // yields false.
                return call(platformClient, "dm.whitelist.has_access", packageName, null, 4).getBoolean("return");
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
