/*
 * Starts another installed app by package name in one of two modes, chosen by the Mode ordinal.
 * Mode 0 sends a MAIN intent restricted to that package with a custom starter category, and falls
 * back to the package's launch intent from FrontDoor when no activity accepts it. Mode 1 reads an
 * intent reference from the target app's manifest meta-data, has IntentParser resolve it against
 * that app's own resources, and falls back to the same launch intent. Each started intent carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context. The result is true once startActivity has been called and false when no intent could be
 * found or the package is unknown; MetroFactory builds instances for the Metro dependency graph.
 */
package sos.control.pm.start.android;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Objects;

import sos.cc.api.intent.IntentParser;
import sos.control.pm.start.Mode;
import sos.control.pm.start.PackageStarter;
import sos.extra.launchintent.FrontDoor;

import unnamed.ThrowHelper;

public final class AndroidPackageStarter implements PackageStarter {

    public final Context _context;

    public static final Companion Companion = new Companion();

    public static final class MetroFactory implements Factory<AndroidPackageStarter> {

        public static final Companion Companion = new Companion();

        public final InstanceFactory instanceFactory;
        public final Provider managerProvider;

        public MetroFactory(InstanceFactory instanceFactory, Provider managerProvider) {
            this.instanceFactory = instanceFactory;
            this.managerProvider = managerProvider;
        }

        /**
         * Each call builds a new starter around the Context held by the instance factory.
         */
        @Override
        public final AndroidPackageStarter invoke() {
            Context context = (Context) instanceFactory.getValue();
            DevicePolicyManager manager = (DevicePolicyManager) managerProvider.invoke();
            context.getClass();
            return new AndroidPackageStarter(context);
        }

        public static final class Companion {}
    }

    public AndroidPackageStarter(Context context) {
        context.getClass();
        _context = context;
    }

    @Override
    public final boolean startPackage(String packageName, Mode mode) {
        // Both arguments are checked for null before any work, failing with NullPointerException.
        packageName.getClass();
        mode.getClass();

        var context = _context;

        switch (mode.ordinal()) {
            case 0:
                // The custom category lets a target app name the activity it wants started;
                // setFlags replaces any flags rather than adding to them.
                Intent intent = new Intent()
                        .setPackage(packageName)
                        .setAction("android.intent.action.MAIN")
                        .addCategory("io.torronix.intent.category.PACKAGE_STARTER")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.getClass();

                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {

                    Intent launchIntent =
                            launchIntentOrNull(
                                            Objects.requireNonNull(
                                                    context.getPackageManager()
                                            ), packageName
                                    );

                    // False here means the package has neither a starter activity nor a launch
                    // intent.
                    if (launchIntent == null)
                        return false;

                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Not wrapped in a try, so an ActivityNotFoundException at this point reaches
                    // the caller.
                    context.startActivity(launchIntent);
                    return true;
                }

            case 1:
                try {
                    PackageManager packageManager = context.getPackageManager();

                    Bundle metaData =
                            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                                    .metaData;

                    // Null when the app has no meta-data bundle or lacks this key; it is passed on
                    // to IntentParser as is.
                    Object resourceId =
                            metaData != null
                                    ? metaData.get("io.torronix.cc.sdk.autostart.INTENT")
                                    : null;

                    // The reference points into the target app's resources, so they must be loaded
                    // for that package rather than for this app.
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    resources.getClass();

                    Intent resolvedIntent = IntentParser.parseIntent(resourceId, resources, packageName);

                    // When the meta-data yields no intent, the ordinary launch intent is used
                    // instead, as in mode 0.
                    if (resolvedIntent == null)
                        resolvedIntent =
                                launchIntentOrNull(
                                                Objects.requireNonNull(
                                                        context.getPackageManager()
                                                ), packageName
                                        );

                    if (resolvedIntent == null)
                        return false;

                    resolvedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(resolvedIntent);
                    return true;

                } catch (PackageManager.NameNotFoundException e) {

                    // Thrown by getApplicationInfo or getResourcesForApplication when the package
                    // is not installed, which is reported as false rather than thrown.
                    return false;

                }

            default:
                // Any Mode ordinal other than 0 or 1 goes here; the return only follows it so this
                // path ends in a return.
                ThrowHelper.throwNoWhenBranchMatched();
                return false;

        }
    }

    /** The package's launch intent, or null when it has none. */
    private static Intent launchIntentOrNull(PackageManager packageManager, String packageName) {
        // FrontDoor signals a missing launch intent with ActivityNotFoundException, which becomes
        // null here.
        try {
            return new FrontDoor(packageManager, packageName).launchIntent();
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }

    public static final class Companion {}
}
