/*
 * Turns MediaScannerConnection's scan-completed callback into a coroutine resume, handing the
 * resulting Uri to the waiting continuation.
 */
package sos.control.pm.install.hisense;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.Result;
import kotlin.coroutines.SafeContinuation;

final class MediaScannerConnectionCoroutinesKt$awaitScanFile$2$1 implements MediaScannerConnection.OnScanCompletedListener {
    public final SafeContinuation $continuation;

    public MediaScannerConnectionCoroutinesKt$awaitScanFile$2$1(SafeContinuation safeContinuation) {
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        SafeContinuation safeContinuation = this.$continuation;
        Result.Companion companion = Result.Companion;
        // The scanned path is dropped. Uri is null when the scan failed, and SafeContinuation
        // accepts only one resume.
        safeContinuation.resumeWith(uri);
    }
}
