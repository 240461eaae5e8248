/*
 * Answers a process-uptime query broadcast by adding this process's recorded start time to the
 * broadcast's result extras, keyed by process name. uptimeFilter matches the action that the
 * receiver handles.
 */
package sos.info.uptime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import sos.cc.sdk.process.ProcessCompat;

public abstract class ProcessUptimeReporter {
    public static final IntentFilter uptimeFilter = new IntentFilter("io.torronix.intent.action.GET_PROCESS_UPTIMES");
    public static final BroadcastReceiver uptimeReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // These calls throw NullPointerException for a null context or intent.
            context.getClass();
            intent.getClass();
            // getResultExtras(true) creates an empty Bundle if none exists, so entries from
            // earlier receivers are kept and this one is added. A repeated process name overwrites
            // the earlier entry, and setResultExtras passes the Bundle on.
            Bundle resultExtras = getResultExtras(true);
            resultExtras.putLong(ProcessCompat.currentProcessName(), ProcessStartTimes.startTime);
            setResultExtras(resultExtras);
        }
    };
}
