package sos.cc.sdk.process.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.HashSet;

import org.lsposed.hiddenapibypass.HiddenApiBypass;

import sos.cc.ComponentBackgroundThread;
import sos.cc.FirebaseAppCompat;
import sos.cc.Processes;
import sos.cc.SosApplication;
import sos.cc.SosApplication$onProcessStarted$$inlined$doBeforeCrash$1;
import sos.cc.log.TimberManager;
import sos.cc.sdk.crashhandler.CrashHandling;
import sos.cc.sdk.power.restart.broadcast.AppRestartBroadcast;
import sos.cc.sdk.process.ProcessCompat;
import sos.info.uptime.ProcessUptimeReporter;

import timber.log.DebugTree;
import timber.log.Timber;

import unnamed.ComponentDispatcher;
import unnamed.CrashReporter;
import unnamed.HeartBeatComponentFactory;
import unnamed.Preconditions2;

/**
 * Application base that installs MultiDex and sets up process-wide services when the base context is attached.
 */
public abstract class ProcessAwareApplication extends Application {
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Every subclass must be SosApplication. Any other subclass fails here with
        // ClassCastException.
        SosApplication app = (SosApplication) this;
        // Install the MultiDex support library.
        HashSet<File> hashSet = MultiDex.installedApk;
        Log.i("MultiDex", "Installing application");
        // This labeled block lets a test context skip the install without leaving
        // attachBaseContext.
        multiDex:
        {
            if (MultiDex.IS_VM_MULTIDEX_CAPABLE) {
                Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = app.getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("MultiDex", "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.", e);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        Log.i("MultiDex", "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        break multiDex;
                    }
                    MultiDex.doInstallation(app, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                } catch (Exception e) {
                    Log.e("MultiDex", "MultiDex installation failure", e);
                    // Startup cannot go on without the secondary dex files, so a failed install
                    // aborts it.
                    throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
                }
                Log.i("MultiDex", "install done");
            }
        }

        CrashHandling.getInstance().installHandler(app);
        // The default handler is read after CrashHandling is installed, and the wrapper gets it as
        // its delegate.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new SosApplication$onProcessStarted$$inlined$doBeforeCrash$1(defaultUncaughtExceptionHandler));
        CrashReporter incidentReporter = new CrashReporter();
        RxJavaPlugins.a = new HeartBeatComponentFactory(incidentReporter);
        app.onBaseContextAttached();
        DebugTree debugTree = TimberManager.debugTree;
        Timber forest = Timber.c;
        // Uprooting before planting means a second call never leaves two debug trees.
        forest.uprootAll();
        forest.plant(TimberManager.debugTree);
        if (FirebaseAppCompat.INSTANCE.initializeApp(app) == null) {
            Preconditions2.throwIllegalState("FirebaseApp == null");
            // This is reached only if throwIllegalState returns. A null FirebaseApp ends startup
            // here.
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                HiddenApiBypass.b("");
            } catch (Throwable e) {
                // A failed bypass is logged, and startup continues.
                Log.e("KioskApplication", "Failed to install hidden API bypass.", e);
            }
        }
        String activityThreadProcessName = ProcessCompat.getProcessName();
        String manifestProcessName = app.getApplicationInfo().processName;
        // The restart receiver is registered only when the running process name differs from the
        // manifest's process name. It is never registered in the Phoenix process.
        if (!activityThreadProcessName.equals(manifestProcessName) && !Processes.isPhoenixProcess) {
            AppRestartBroadcast.registerReceiver(app, new ComponentDispatcher(8));
        }
        IntentFilter intentFilter = ProcessUptimeReporter.uptimeFilter;
        Handler handler = ComponentBackgroundThread.handler;
        // Fails fast if the background handler is null.
        handler.getClass();
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only this app can deliver uptime
        // broadcasts. They are handled on the background thread's handler.
        ContextCompat.registerReceiver(app, ProcessUptimeReporter.uptimeReceiver, ProcessUptimeReporter.uptimeFilter, null, handler, 4);
    }

    /**
     * Returns this application itself as its application context.
     *
     * @return the application context.
     */
    @Override
    public final Context getApplicationContext() {
        return this;
    }
}
