/*
 * Sets up process-wide services while the base context is attached: multidex, crash handlers, the
 * RxJava error handler, time zone rules and logging, then Firebase, hidden API exemptions, the
 * restart receiver and the uptime receiver. All steps run in sequence in this one call. A null
 * Firebase app stops the setup before the hidden API, restart and uptime steps.
 */
package sos.cc.sdk.process.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import io.reactivex.plugins.RxJavaPlugins;


import org.lsposed.hiddenapibypass.HiddenApiBypass;

import sos.cc.ComponentBackgroundThread;
import sos.cc.FirebaseAppCompat;
import sos.cc.Processes;
import sos.cc.SosApplication;
import sos.cc.DoBeforeCrashHandler;
import sos.cc.log.TimberManager;
import sos.cc.sdk.crashhandler.CrashHandling;
import sos.cc.sdk.power.restart.broadcast.AppRestartBroadcast;
import sos.cc.sdk.process.ProcessCompat;
import sos.info.uptime.ProcessUptimeReporter;

import timber.log.DebugTree;
import timber.log.Timber;

import unnamed.Preconditions2;

/**
 * Application base that installs MultiDex and sets up process-wide services when the base context is attached.
 */
public abstract class ProcessAwareApplication extends Application {
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The cast requires the concrete subclass to be SosApplication, and any other subclass
        // fails here with ClassCastException.
        SosApplication app = (SosApplication) this;
        // Install the MultiDex support library.
        MultiDex.install(app);

        CrashHandling.getInstance().installHandler(app);
        // The current default handler is read before replacing it, so DoBeforeCrashHandler can
        // wrap whatever handler is installed at this point.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new DoBeforeCrashHandler(defaultUncaughtExceptionHandler));
        RxJavaPlugins.setErrorHandler(SosApplication::handleUndeliverable);
        app.initTimeZoneRules();
        DebugTree debugTree = TimberManager.debugTree;
        Timber forest = Timber.INSTANCE;
        // Uprooting first leaves the debug tree as the only planted tree.
        forest.uprootAll();
        forest.plant(TimberManager.debugTree);
        if (FirebaseAppCompat.INSTANCE.initializeApp(app) == null) {
            Preconditions2.throwIllegalState("FirebaseApp == null");
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // An empty prefix matches every signature, so all hidden APIs are exempted.
                HiddenApiBypass.addHiddenApiExemptions("");
            } catch (Throwable e) {
                Log.e("KioskApplication", "Failed to install hidden API bypass.", e);
            }
        }
        String activityThreadProcessName = ProcessCompat.getProcessName();
        String manifestProcessName = app.getApplicationInfo().processName;
        // The manifest process name is the app's default process. Only processes whose name
        // differs from it, and that are not the phoenix process, register the restart receiver, so
        // a restart broadcast exits those processes.
        if (!activityThreadProcessName.equals(manifestProcessName) && !Processes.isPhoenixProcess) {
            AppRestartBroadcast.registerReceiver(app, () -> Log.i("KioskApplication", "Restart requested, leaving " + activityThreadProcessName + "."));
        }
        IntentFilter intentFilter = ProcessUptimeReporter.uptimeFilter;
        Handler handler = ComponentBackgroundThread.handler;
        // getClass() fails fast with NullPointerException if the background handler is null.
        // Uptime broadcasts are then delivered on that handler instead of the main thread.
        handler.getClass();
        ContextCompat.registerReceiver(app, ProcessUptimeReporter.uptimeReceiver, ProcessUptimeReporter.uptimeFilter, null, handler, 4);
    }

    /**
     * Returns this application itself as its application context.
     *
     * @return the application context.
     */
    @Override
    public final Context getApplicationContext() {
        // Callers get this instance itself, so the application context can be cast to
        // SosApplication.
        return this;
    }
}
