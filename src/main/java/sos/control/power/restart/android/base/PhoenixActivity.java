package sos.control.power.restart.android.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the intent passed in {@link Intent#EXTRA_INTENT}, falling back to starting it as a
 * service, and then exits the process.
 */
public final class PhoenixActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent newIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            // A target that is a service rather than an activity is started as one; if neither
            // matches, the original exception propagates.
            ComponentName component = startService(newIntent);
            if (component == null) {
                throw e;
            }
        }
        finish();
        // Ends this process as well once the restart intent has been handed off.
        Runtime.getRuntime().exit(0);
    }
}
