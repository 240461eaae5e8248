/*
 * Logs download progress at VERBOSE through the tree held by FirmwareModule.Companion, at most
 * once per 10,000,000-byte step. It also logs one line when the download completes. A known total
 * adds a byte count and a percentage, while an unknown total prints ? instead.
 */
package sos.cc.injection;

import android.util.Log;
import sos.cc.okhttp.ProgressListener;

import text.ProgressText;

import timber.log.Tree;

import unnamed.ProgressMessages;

public final class DownloadProgressListener implements ProgressListener {
    // Progress in steps of 10 MB, so each step is logged once.
    public long lastLoggedStep;

    @Override // sos.cc.okhttp.ProgressListener
    public final void onProgress(long dataRead, long sizeKnown, boolean completed) {
        if (completed) {
            Tree tree = FirmwareModule.Companion.tree;
            if (tree.isLoggable(Log.VERBOSE, null)) {
                tree.rawLog(Log.VERBOSE, null, null, "Download finished.");
                return;
            }
        } else {
            // Integer division: 25,000,000 bytes gives 25 / 10 = step 2.
            long step = dataRead / 1000000 / 10;
            if (this.lastLoggedStep != step) {
                this.lastLoggedStep = step;
                // A size of zero or below is treated as an unknown total.
                if (sizeKnown > 0L) {
                    // Float division then truncation: 25,000,000 of 100,000,000 gives 25.
                    int percent = (int) ((float) dataRead / sizeKnown * 100);
                    Tree tree = FirmwareModule.Companion.tree;
                    if (tree.isLoggable(Log.VERBOSE, null)) {
                        tree.rawLog(Log.VERBOSE, null, null,
                                ProgressText.startBuilder(dataRead, "Downloaded ", "/").append(sizeKnown).append(" bytes, ")
                                .append(percent).append("%").toString());
                        return;
                    }
                } else {
                    Tree tree = FirmwareModule.Companion.tree;
                    if (tree.isLoggable(Log.VERBOSE, null)) {
                        tree.rawLog(Log.VERBOSE, null, null, ProgressMessages.concat(dataRead, "Downloaded ", "/? bytes"));
                    }
                }
            }
        }
    }
}
