/*
 * Decides whether the app still needs the post-notifications runtime permission. When it does, it
 * supplies an activity-result contract that leads the user to grant it. isRequired does the check.
 * The contract's createIntent opens either the app's system-settings details page, after a long
 * toast, or a trampoline activity. parseResult ignores the result code and data and re-reads the
 * grant. The contract keeps a back-reference to the agenda, so both use the same Context.
 * MetroFactory builds each agenda from the Context held by an instance factory.
 */
package sos.agenda.cc.permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContract;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.torronix.cc.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.Continuation;

import sos.agenda.interactive.InteractiveAgenda;
import sos.cc.ui.provisioning.InteractiveSetupActivity;
import sos.extra.android.permission.PermissionX;

import unnamed.ThunkDispatcher;

public final class GrantPostNotificationPermissionAgenda implements InteractiveAgenda
{
    public final Context context;

    /**
     * Created once in the constructor and returned as is by getActivityResultContract, so every
     * caller gets the same contract instance.
     */
    public final activityResultContract$1 activityResultContract;

    public static final class activityResultContract$1 extends ActivityResultContract<Bundle, Boolean>
    {
        public final GrantPostNotificationPermissionAgenda agenda;

        /**
         * Built on first use without synchronization (LazyThreadSafetyMode.NONE), so it should be
         * read from one thread only. createIntent casts its value to FakeActivity to ask about the
         * permission rationale.
         */
        public final Lazy fakeActivity;

        public activityResultContract$1(GrantPostNotificationPermissionAgenda agenda)
        {
            this.agenda = agenda;

            Lazy fakeActivity = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ThunkDispatcher(2, agenda));
            this.fakeActivity = fakeActivity;
        }

        @Override
        public final Boolean parseResult(int resultCode, Intent intent)
        {
            // The outcome comes from the current grant state, not from resultCode. A settings
            // round trip that returns RESULT_CANCELED still yields true if the user granted the
            // permission there.
            return Boolean.valueOf(PermissionX.isGranted(agenda.context, "android.permission.POST_NOTIFICATIONS"));
        }

        @Override
        public final Intent createIntent(Context context, Bundle input)
        {
            input.getClass();
            // When the rationale check returns true, the user is sent to system settings instead
            // of the request screen. Otherwise the trampoline activity handles the request.
            if (((FakeActivity) fakeActivity.getValue()).shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"))
            {
                // Point the user to the app's details page in system settings
                String format = context.getString(R.string.message_grant_permissions_in_system_settings,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()));
                format.getClass();
                Toast.makeText(context, format, Toast.LENGTH_LONG).show();
                // The package: URI limits the details-settings screen to this app; a package named
                // a.b opens the settings page of a.b.
                Uri scheme = Uri.parse("package:" + context.getPackageName());
                String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                return new Intent(action, scheme);
            }
            else
            {
                return new Intent(context, PostNotificationPermissionTrampolineActivity.class);
            }
        }
    }

    public GrantPostNotificationPermissionAgenda(Context context)
    {

        this.context = context;

        activityResultContract = new activityResultContract$1(this);
    }

    @Override
    public final ActivityResultContract getActivityResultContract()
    {
        return activityResultContract;
    }

    @Override
    public final String getMessage(InteractiveSetupActivity host)
    {
        String string = host.getString(R.string.agenda_message_checking_permissions);
        string.getClass();
        return string;
    }

    @Override
    public final Object isRequired(Bundle param, Continuation frame)
    {

        // Below API 33 notifications are not a runtime permission, so nothing is required. The
        // Boolean is returned directly, without suspending.
        if (Build.VERSION.SDK_INT >= 33)
        {

            // On an API 33+ device, an app targeting 33 or higher returns false here whatever the
            // grant. Only lower targets reach the grant check: target 31 without the grant returns
            // TRUE, and target 31 with it returns FALSE.
            int targetSdk = context.getApplicationInfo().targetSdkVersion;
            if (targetSdk >= 33)
            {
                return Boolean.FALSE;
            }
            else {
                boolean alreadyGranted = PermissionX.isGranted(context, "android.permission.POST_NOTIFICATIONS");
                if (alreadyGranted)
                {
                    return Boolean.FALSE;
                }
                else
                {
                    return Boolean.TRUE;
                }
            }
        }
        else {
            return Boolean.FALSE;
        }
    }

    public static final class MetroFactory implements Factory<GrantPostNotificationPermissionAgenda>
    {
        public static final Companion Companion = new Companion();

        public final InstanceFactory context;

        public MetroFactory(InstanceFactory context)
        {
            this.context = context;
        }

        @Override
        public final GrantPostNotificationPermissionAgenda invoke()
        {
            // Each invoke builds a new agenda around the Context held by the instance factory.
            Context context = (Context) this.context.c;
            return new GrantPostNotificationPermissionAgenda(context);
        }

        public static final class Companion
        {
        }
    }
}
