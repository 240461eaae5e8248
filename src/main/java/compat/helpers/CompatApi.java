/*
 * Static one-call wrappers around Android framework methods. Each takes its receiver as a
 * parameter, holds no state and forwards to a single API, so callers reach that API through one
 * named method.
 */
package compat.helpers;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import sos.agenda.cc.permissions.FakeActivity;
import sos.agenda.cc.permissions.PostNotificationPermissionTrampolineActivity;
import sos.cc.SosApplication;

/*
 * @noinspection unused
 */
public abstract class CompatApi {
    /**
     * Returns the UserManager system service typed as Object, so callers must cast it before use.
     */
    public static Object getUserManager(SosApplication sos) {
        return sos.getSystemService(UserManager.class);
    }

    /**
     * Chooses auto-grant, so runtime permission requests from apps governed by this admin
     * component are granted without a prompt; the framework accepts this only from a device or
     * profile owner.
     */
    public static void setPermissionPolicy(DevicePolicyManager manager, ComponentName component) {
        /*
         * PERMISSION_POLICY_PROMPT: Prompt the user to grant permissions
         * PERMISSION_POLICY_AUTO_GRANT: Automatically grant permissions
         * PERMISSION_POLICY_AUTO_DENY: Automatically deny permissions
         */
        manager.setPermissionPolicy(component, DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder build) {
        build.detectResourceMismatches();
    }

    public static void applyTextDirection(StaticLayout.Builder build, TextDirectionHeuristic dir) {
        build.setTextDirection(dir);
    }

    public static boolean shouldShowFakeActivityNotificationRationale(FakeActivity activity) {
        // Both rationale checks ask the same POST_NOTIFICATIONS question and differ only in
        // activity type; true means the user denied the permission earlier, so an explanation
        // should come before asking again.
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean shouldShowTrampolineNotificationRationale(PostNotificationPermissionTrampolineActivity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }
}
