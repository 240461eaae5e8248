/*
 * Prebuilt broadcast intents, one per remote-control action, each limited by setPackage to a
 * single receiving package. The fields are shared static instances, so callers copy one before
 * adding extras, as SetDateTimeCommand does.
 */
package io.torronix.vendor.philips.rc.internal;

import android.content.Intent;

public abstract class _IntentsKt {
    public static final Intent rebootIntent = createIntent("php.intent.action.REBOOT");
    public static final Intent updateApkIntent = createIntent("php.intent.action.UPDATE_APK");
    public static final Intent takeScreenshotIntent = createIntent("php.intent.action.TAKE_SCREENSHOT");
    public static final Intent updateFwIntent = createIntent("php.intent.action.UPDATE_FW");
    public static final Intent changeAdminPwdIntent = createIntent("php.intent.action.CHANGE_ADMIN_PWD");
    public static final Intent launchAdminIntent = createIntent("php.intent.action.LAUNCH_ADMIN");
    public static final Intent ethernetIntent = createIntent("php.intent.action.ETHERNET");
    public static final Intent setTimezoneIntent = createIntent("php.intent.action.SET_TIMEZONE");
    public static final Intent setDateTimeIntent = createIntent("php.intent.action.SET_DATE_TIME");

    static {
        new Intent("php.intent.action.SET_DISPLAY_ORIENTATION");
    }

    /**
     * setPackage returns the same Intent, so the result is the new intent carrying both the action
     * and the package.
     */
    public static Intent createIntent(String action) {
        return new Intent(action).setPackage("com.tpv.RemoteControlService");
    }
}
