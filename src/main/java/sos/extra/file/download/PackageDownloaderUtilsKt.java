/*
 * Helpers for resuming an HTTP download and turning an unwanted response into an exception.
 */
package sos.extra.file.download;

import okhttp3.Request;
import okhttp3.Response;


public abstract class PackageDownloaderUtilsKt {

    public static final void applyResumeHeaders(Request.Builder $this$applyResumeHeaders, long offset, String etag) {
        // An empty etag adds no headers, so the request fetches the whole body.
        if (etag.length() <= 0)
            return;
        // Offset 1024 gives "bytes=1024-", meaning from byte 1024 to the end. Because of If-Range,
        // the server sends that range only if the etag still matches.
        String range = "bytes=" + offset + "-";
        $this$applyResumeHeaders.addHeader("range", range);
        $this$applyResumeHeaders.addHeader("if-range", etag);
        $this$applyResumeHeaders.addHeader("accept-encoding", "identity");
    }

    public static final void throwHttpError(Response $this$throwHttpError) {
        throw new IllegalStateException($this$throwHttpError.code() + " " + $this$throwHttpError.message() + '\n' + $this$throwHttpError.headers() + '\n');
    }
}
