package io.torronix.kickstarter;

import android.content.ContentResolver;
import android.net.Uri;

public final class KickstarterClient implements Kickstarter {
    public static final Companion Companion = new Companion();
    public final ContentResolver contentResolver;
    public final Uri uri;

    /**
     * The resolver is only stored here, and the uri is parsed once, so every call goes through
     * this instance to the same authority.
     */
    public KickstarterClient(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        uri = Uri.parse("content://io.torronix.kickstarter.api");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
