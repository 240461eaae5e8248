/*
 * Restarts the app by passing its own launch intent, with an added flag, to the inherited restart
 * routine. The checkActivity argument is ignored.
 */
package sos.cc.deprovisioning;

import android.content.Context;
import android.content.Intent;

import sos.control.power.ApplicationRestarter;
import sos.control.power.restart.android.base.BaseAndroidApplicationRestarter;

public final class DefaultApplicationRestarter extends BaseAndroidApplicationRestarter implements ApplicationRestarter {
    public final Context context;

    @Override
    public final void restartApplication(boolean checkActivity) {
        Intent intent = this.context.getPackageManager()
            .getLaunchIntentForPackage(this.context.getPackageName());
        restart(intent.addFlags(0x10000000));
    }

    public DefaultApplicationRestarter(Context context2) {
        super(context2);
        this.context = context2;
    }
}
