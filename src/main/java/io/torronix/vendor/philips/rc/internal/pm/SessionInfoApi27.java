/*
 * Gets the session size from the public SessionInfo.getSize accessor, so this variant needs no
 * reflection.
 */
package io.torronix.vendor.philips.rc.internal.pm;

import android.content.pm.PackageInstaller;

final class SessionInfoApi27 implements SessionInfoDelegate {

    public static final SessionInfoApi27 instance = new SessionInfoApi27();

    @Override
    public long getSize(PackageInstaller.SessionInfo info) {
        return info.getSize();
    }

    private SessionInfoApi27() {}
}
