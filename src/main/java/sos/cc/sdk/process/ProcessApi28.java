package sos.cc.sdk.process;

import android.app.Application;

import androidx.annotation.RequiresApi;

/**
 * The process name from API 28 on, where the platform returns it directly.
 */
@RequiresApi(28)
final class ProcessApi28 {
    private ProcessApi28() {
    }

    static String getProcessName() {
        return Application.getProcessName();
    }
}
