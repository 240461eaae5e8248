/*
 * Logs each progress report from RecoverySystem's firmware package verification at verbose level
 * through Timber.
 */
package unnamed;

import android.os.RecoverySystem;

import android.util.Log;
import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater;

import timber.log.Timber;

public final class FirmwareVerifyProgressListener implements RecoverySystem.ProgressListener {
    /**
     * The updater argument is not stored; progress reports are only logged.
     */
    public FirmwareVerifyProgressListener(AbstractAndroidFirmwareUpdater abstractAndroidFirmwareUpdater) {
    }

    @Override // android.os.RecoverySystem.ProgressListener
    public final void onProgress(int progress) {
        Timber timber = Timber.INSTANCE;
        // The check keeps the message from being built when verbose logging is off; 2 is
        // Log.VERBOSE's value. For example, progress 40 logs "Verifying firmware package: 40%".
        if (timber.isLoggable(Log.VERBOSE, null)) {
            timber.log(2, null, null, "Verifying firmware package: " + progress + "%");
        }
    }
}
