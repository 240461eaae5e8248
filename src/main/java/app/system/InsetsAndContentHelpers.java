/*
 * Static wrappers that read rounded display corners from WindowInsets and set fields on a
 * ContentInfo.Builder.
 */
package app.system;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class InsetsAndContentHelpers {
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        RoundedCorner roundedCorner;
        // Result is null when the insets carry no rounded corner for this position, so callers
        // must check for it.
        roundedCorner = windowInsets.getRoundedCorner(0);
        return roundedCorner;
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        RoundedCorner roundedCorner;
        // Same null rule as the other corner; only the position argument differs.
        roundedCorner = windowInsets.getRoundedCorner(1);
        return roundedCorner;
    }
}
