/*
 * Writes the body of an HTTP response to a file and returns that file, handling both a full
 * download and a resumed 206 download. The response version is its ETag, or its Last-Modified
 * value when there is no ETag. A resumed download is accepted only when that version equals the
 * etag given at construction. The version is passed with the metadata file to FilesKt.g before the
 * body is copied, and the copy appends when resuming and overwrites otherwise.
 */
package unnamed;

import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sos.extra.file.download.ResumableOkHttpDownloader;

import timber.log.Tree;

public final class ResumableDownloadCallback implements Function1 {
    public final Response response;
    public final String etag;
    public final File metadataFile;
    public final File outputFile;
    public final ResumableOkHttpDownloader downloader;

    public ResumableDownloadCallback(Response response, String etag, File metadataFile, File outputFile, ResumableOkHttpDownloader downloader) {
        this.response = response;
        this.etag = etag;
        this.metadataFile = metadataFile;
        this.outputFile = outputFile;
        this.downloader = downloader;
    }

    @Override
    public final Object invoke(Object it) {
        Tree logger = this.downloader.logger;
        Headers headers = this.response.X;
        // Only status 206, Partial Content, counts as a resume; any other status rewrites the file
        // from the start.
        boolean isResuming = this.response.x == 206;
        // OkHttp header lookup ignores case, so "ETag" also matches.
        String version = headers.get("etag");
        if (version == null) {
            version = headers.get("last-modified");
        }
        HttpUrl url = this.response.c.a;
        if (isResuming) {
            if (version == null) {
                // A 206 response without a version cannot be matched to the partial file, so it is
                // rejected and the callback returns null.
                Preconditions2.throwIllegalState("Partial Content must provide an ETag or Last-Modified header.");
                return null;
            }

            // A version that differs from the stored etag means the server content may have
            // changed since the partial file was written, so appending to it is refused.
            if (!version.equals(this.etag)) {
                ThrowHelper.throwIllegalState(CodecUtils.concatFour("Partial Content metadata mismatch: ", version, " != ", this.etag));
                return null;
            }

            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.rawLog(Log.DEBUG, null, null, "⏯️ Resuming downloading " + url + "...");
            }
        } else if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "▶️ Downloading " + url + "...");
        }

        if (version == null) {
            // A full download with neither header stores an empty version.
            version = "";
        }

        // This runs before the copy, so a failed copy leaves the new version beside an incomplete
        // file.
        FilesKt.g(this.metadataFile, version);
        ResponseBody body = this.response.Y;
        if (body == null) {
            Preconditions2.throwIllegalState("Missing body.");
            return null;
        }

        // A resumed (206) transfer is appended to the existing file.
        try (InputStream input = body.source().inputStream();
             FileOutputStream output = new FileOutputStream(this.outputFile, isResuming)) {
            ByteStreamsKt.a(input, output);
            // sync pushes the written bytes to storage before the file is returned.
            output.getFD().sync();
        } catch (IOException e) {
            // A checked IOException from reading or writing leaves without wrapping.
            throw sneakyThrow(e);
        }

        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "☑️ Download finished " + url + ".");
        }

        return this.outputFile;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
