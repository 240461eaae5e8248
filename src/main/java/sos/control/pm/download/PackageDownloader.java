/*
 * Declares a Downloader for Android packages; its companion builds the APK media type and an
 * accept header requesting exactly that type once, when the class loads.
 */
package sos.control.pm.download;

import okhttp3.Headers;
import okhttp3.MediaType;

import sos.extra.file.download.Downloader;

public interface PackageDownloader extends Downloader {
    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public static final MediaType apkMediaType;
        public static final Headers acceptHeaders;

        static {
            apkMediaType = MediaType.get("application/vnd.android.package-archive");
            acceptHeaders = Headers.of("accept", apkMediaType.toString());
        }
    }

    Companion COMPANION = Companion.INSTANCE;
}
