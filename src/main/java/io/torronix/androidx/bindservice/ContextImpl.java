/*
 * Declares one binding hook taking a Context, Intent, int, Handler and ServiceConnection and
 * returning success as a boolean.
 */
package io.torronix.androidx.bindservice;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

public interface ContextImpl {
    boolean bindService2(Context context, Intent intent, int i, Handler handler, ServiceConnection serviceConnection);
}
