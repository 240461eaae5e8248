package sos.extra.file.download;

import okhttp3.Request;
import okhttp3.Response;

import unnamed.SignatureUtils;

public abstract class PackageDownloaderUtilsKt {

    /**
     * Without an etag nothing is added and the whole body is fetched. If-Range makes the server
     * send the full body when the etag no longer matches. Identity encoding keeps the range
     * offsets on the raw bytes.
     */
    public static final void applyResumeHeaders(Request.Builder $this$applyResumeHeaders, long offset, String etag) {
        if (etag.length() <= 0)
            return;
        String range = SignatureUtils.concatLong(offset, "bytes=", "-");
        $this$applyResumeHeaders.c.a("range", range);
        $this$applyResumeHeaders.c.a("if-range", etag);
        $this$applyResumeHeaders.c.a("accept-encoding", "identity");
    }

    /**
     * Never returns. It always throws with the response details in the message.
     */
    public static final void throwHttpError(Response $this$throwHttpError) {
        throw new IllegalStateException($this$throwHttpError.x + " " + $this$throwHttpError.q + '\n' + $this$throwHttpError.Y.l() + '\n');
    }
}
