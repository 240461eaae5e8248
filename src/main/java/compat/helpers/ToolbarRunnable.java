/*
 * Runnable that, when run, calls one of two Toolbar methods, chosen by a mode fixed at
 * construction.
 */
package compat.helpers;

import androidx.appcompat.widget.Toolbar;

/*
 * @noinspection unused
 */
public final class ToolbarRunnable implements Runnable {
    public final int mode;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, int mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        // Mode 0 calls c(); every other value, negatives included, falls to q().
        switch (mode) {
            case 0:
                toolbar.c();
                return;
            default:
                toolbar.q();
                return;
        }
    }
}
