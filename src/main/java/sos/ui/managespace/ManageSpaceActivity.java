/*
 * Activity that clears this app's user data. On create, if any activity answers the home intent,
 * it wipes the data through ActivityManager and finishes. Otherwise it shows a confirmation dialog
 * styled with the system settings app's theme and strings, and falls back to this app's own
 * strings if that fails for any reason. OK wipes the data, the neutral button opens this app's
 * launch entry, and every dismissal finishes the activity.
 */
package sos.ui.managespace;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import io.torronix.cc.R;

import unnamed.DeviceOwnerDialogListener;

public final class ManageSpaceActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Id passed to showDialog; onCreateDialog ignores its id because this is the only dialog.
     */
    public static final int CLEAR_DATA_DIALOG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // resolveActivity returns null when nothing handles the home intent; only then is the user
        // asked first.
        if (intent.resolveActivity(getPackageManager()) != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.clearApplicationUserData();
            finish();
        } else {
            showDialog(CLEAR_DATA_DIALOG);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        try {
            // Any Throwable here, such as a missing settings package, a missing string resource or
            // the ActivityNotFoundException thrown below, selects the fallback dialog.
            dialog = buildClearDataDialog();
        } catch (Throwable thr) {
            // Fall back to this app's own strings when the settings app's ones can't be used.
            dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.clear_data_dlg_title)
                .setMessage(R.string.clear_data_dlg_text)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .setNeutralButton(R.string.action_status, this)
                .setOnDismissListener(this)
                .create();
        }
        // Set after either branch, so the listener is attached to both the settings-styled and the
        // fallback dialog.
        dialog.setOnShowListener(new DeviceOwnerDialogListener());
        return dialog;
    }

    /** Builds the clear-data dialog with the settings app's theme and strings. */
    public AlertDialog buildClearDataDialog() throws PackageManager.NameNotFoundException {
        // Lookup order: leanback settings on leanback devices first, then the general settings
        // action; the first package found supplies theme and strings.
        String settingsPkg = null;
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_SETTINGS);
            ComponentName cmp = intent.resolveActivity(pm);
            intent.setComponent(cmp);
            // setComponent stores the resolved name, which may be null, so this check detects an
            // intent that nothing handles.
            if (intent.getComponent() != null) {
                settingsPkg = intent.getComponent().getPackageName();
            }
        }
        if (settingsPkg == null) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            ComponentName cmp = intent.resolveActivity(pm);
            intent.setComponent(cmp);
            if (intent.getComponent() == null) {
                // Thrown so onCreateDialog's catch switches to the app's own dialog.
                throw new ActivityNotFoundException();
            }
            settingsPkg = intent.getComponent().getPackageName();
        }

        // Flags 0 give a context that is used here only to read the settings package's resources;
        // a vanished package throws NameNotFoundException.
        Context settingsContext = createPackageContext(settingsPkg, 0);

        int themeResId = settingsContext.getApplicationInfo().theme;
        Resources r = settingsContext.getResources();

        // The theme must come from the settings Resources because themeResId belongs to that
        // package.
        Resources.Theme theme = r.newTheme();
        theme.applyStyle(themeResId, true);

        Context context = new ContextThemeWrapper(this, theme);
        // Reads alertDialogTheme from the settings theme; getResourceId defaults to the base theme
        // id when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(new int[]{ android.R.attr.alertDialogTheme });
        try {
            int id = ta.getResourceId(0, themeResId);
            // A distinct dialog theme is layered on a fresh theme; when the id equals the base
            // theme, the context stays as built.
            if (id != themeResId) {
                theme = r.newTheme();
                theme.applyStyle(id, true);
                context = new ContextThemeWrapper(context, theme);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when reading throws.
            ta.recycle();
        }

        // getIdentifier returns 0 for an unknown name, and r.getString(0) then throws, which sends
        // onCreateDialog to its fallback.
        int titleResId = r.getIdentifier("clear_data_dlg_title", "string", settingsPkg);
        int msgResId = r.getIdentifier("clear_data_dlg_text", "string", settingsPkg);
        return new AlertDialog.Builder(context)
            .setTitle(r.getString(titleResId))
            .setMessage(r.getString(msgResId))
            .setPositiveButton(android.R.string.ok, this)
            .setNegativeButton(android.R.string.cancel, this)
            .setNeutralButton(getString(R.string.action_status), this)
            .setOnDismissListener(this)
            .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int action) {
        // Cancel needs no branch: the button dismisses the dialog, and onDismiss finishes the
        // activity.
        if (action == Dialog.BUTTON_POSITIVE) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.clearApplicationUserData();
        } else if (action == Dialog.BUTTON_NEUTRAL) {
            PackageManager pm = getPackageManager();
            String pkg = getPackageName();

            Intent intent = null;
            // getLeanbackLaunchIntentForPackage exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                    intent = pm.getLeanbackLaunchIntentForPackage(pkg);
                }
            }
            // Falls back to the normal launcher intent; if neither exists, nothing is started.
            if (intent == null) {
                intent = pm.getLaunchIntentForPackage(pkg);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing on every dismissal, whether from a button or the back key, keeps the activity
        // from staying open without its dialog.
        finish();
    }
}
