/*
 * Gives a view a rounded-rectangle outline that covers its whole bounds. The corner radius is read
 * from the applist_space dimension on each call. An outline alpha of zero keeps the outline from
 * drawing any visible shadow.
 */
package sos.extra.launcher.applist.activity;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import io.torronix.cc.R;

public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final int cornerRadiusRes = R.dimen.applist_space;

    @Override
    public final void getOutline(View view, Outline outline) {
        view.getClass();
        outline.getClass();
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getResources().getDimension(this.cornerRadiusRes));
        outline.setAlpha(0.0f);
    }
}
