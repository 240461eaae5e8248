/*
 * Trampoline activity that reads an Intent from the phoenix_restart_intent extra. It starts that
 * Intent as an activity if one resolves, otherwise as a foreground service, then finishes and
 * kills its own process. A target that resolves to neither throws IllegalStateException before the
 * kill.
 */
package sos.cc.sdk.process.phoenix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

public final class ProcessPhoenix extends Activity {
    public static final Companion Companion = new Companion();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("phoenix_restart_intent");
        // A missing extra fails here with NullPointerException.
        parcelableExtra.getClass();
        Intent intent = (Intent) parcelableExtra;
        PackageManager packageManager = getPackageManager();
        if (packageManager.resolveActivity(intent, 0) != null) {
            startActivity(intent);
        } else if (packageManager.resolveService(intent, 0) != null) {
            startForegroundService(intent);
        } else {
            throw new IllegalStateException("Unable to resolve intent: " + intent);
        }
        finish();
        Companion.getClass();
        // The target is handed to the system before this process is killed, which lets it start
        // after this process exits.
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public final ComponentName startForegroundService(Intent service) {
        service.getClass();
        // Below API 26 there is no startForegroundService, so a plain startService is used.
        if (Build.VERSION.SDK_INT >= 26) {
            return super.startForegroundService(service);
        }
        return startService(service);
    }

    public static final class Companion {
    }
}
