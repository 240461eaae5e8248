/*
 * Tears down the app's local state in one pass. It stops the running services that pass a filter,
 * sets a new enabled state on the main and boot-completed receivers, and kills the process hosting
 * the setup activity and then the package's main process. It then walks the external and internal
 * data directories, handing entries to FilesKt.k, and deletes every database. The constructor
 * builds an AndroidComponentManager from the application context, and wipeAppData reads that
 * manager's ActivityManager, PackageManager, context and receiver lists. A failure to stop a
 * service, to look up the activity or package, or to find a running process is logged and skipped.
 */
package sos.cc.deprovisioning;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.FilteringSequence$iterator$1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

import sos.cc.app.AndroidComponentManager;
import sos.cc.os.PackageManagerX;
import sos.cc.ui.provisioning.InteractiveSetupActivity;

import timber.log.Timber;

import unnamed.DispatchFunction;
import unnamed.ExcludingFilenameFilter;
import unnamed.LambdaDispatcher;
import unnamed.MultiCaseMapper;

public final class DeprovisionFinisher {
    public final Context context;
    public final AndroidComponentManager componentManager;

    public final void wipeAppData() {
        // This variable is filled by the main-process search further down and stays null when no
        // process matches.
        ActivityManager.RunningAppProcessInfo caughtProcessInfo = null;
        Log.w("DeprovisionActivity", "Killing app processes...");
        AndroidComponentManager componentManager = this.componentManager;
        PackageManager componentPackageManager = componentManager.packageManager;
        Timber tree = Timber.INSTANCE;
        if (tree.isLoggable(Log.DEBUG, null)) {
            String msg = "Stopping services...";
            tree.log(3, (String) null, (Throwable) null, msg);
        }
        // Integer.MAX_VALUE asks for every running service the system reports, with no cap on the
        // count.
        List<ActivityManager.RunningServiceInfo> runningServices = componentManager.activityManager
            .getRunningServices(Integer.MAX_VALUE);
        CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1 serviceSequence = CollectionsKt.l(runningServices);
        // Running services mapped to their component names
        Sequence filteredSequence = new TransformingSequence<>(serviceSequence, new DispatchFunction(24));
        LambdaDispatcher function1 = new LambdaDispatcher(5, componentManager);
        // With true, the FilteringSequence keeps only the component names for which function1
        // returns true. The sequence is lazy, so nothing is evaluated until the iterator is
        // walked.
        FilteringSequence filtered = new FilteringSequence<>(filteredSequence, true, function1);
        FilteringSequence$iterator$1 iterator = new FilteringSequence$iterator$1(filtered);
        while (iterator.hasNext()) {
            ComponentName componentName = (ComponentName) iterator.next();
            // A failure to stop one service is logged and the loop continues, so the remaining
            // services and later steps still run.
            try {
                componentManager.context.stopService(new Intent().setComponent(componentName));
            } catch (Throwable one) {
                Timber tree2 = Timber.INSTANCE;
                int priority = 6;
                if (tree2.isLoggable(priority, null)) {
                    tree2.log(priority, (String) null, one, "Failed to stop service: ".concat(componentName.toShortString()));
                }
            }
        }
        // Both receiver lists are lazy values on the component manager. Each list is passed with
        // state 2 to PackageManagerX.setComponentsEnabledState.
        List mainReceivers = (List) componentManager.mainReceivers.getValue();
        PackageManagerX.setComponentsEnabledState(componentPackageManager, mainReceivers, 2);
        List bootCompletedReceivers = (List) componentManager.bootCompletedReceivers.getValue();
        PackageManagerX.setComponentsEnabledState(componentPackageManager, bootCompletedReceivers, 2);
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName2 = new ComponentName(context, InteractiveSetupActivity.class);
        ActivityInfo activityInfo;
        // If the setup activity cannot be found, the lookup throws and the kill of its process is
        // skipped.
        try {
            activityInfo = packageManager.getActivityInfo(componentName2, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            activityInfo = null;
        }
        if (activityInfo != null) {
            String processName = activityInfo.processName;
            Object systemService2 = context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService2).getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo setupProcessInfo = null;
            // getRunningAppProcesses can return null, which is handled like an empty list: the
            // process is then logged as not found.
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo caughtProcessInfo2 = it.next();
                    // Objects.equals tolerates a null name on either side, and the first process
                    // whose name matches is the one taken.
                    if (Objects.equals(caughtProcessInfo2.processName, processName)) {
                        setupProcessInfo = caughtProcessInfo2;
                        break;
                    }
                }
            }
            if (setupProcessInfo == null) {
                timber.log.legacy.Timber.d("Could not find running process %s", processName);
            } else {
                android.os.Process.killProcess(setupProcessInfo.pid);
            }
        }
        PackageManager packageManager2 = context.getPackageManager();
        PackageInfo processInfo;
        try {
            // Any exception here, not only NameNotFoundException, leaves processInfo null and
            // skips the main-process kill.
            processInfo = packageManager2.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            timber.log.legacy.Timber.d(e, "Could not get package info for %s", context.getPackageName());
            processInfo = null;
        }
        if (processInfo != null) {
            // This is the same search as above, but it uses the process name from the
            // application's own info.
            String processName2 = processInfo.applicationInfo.processName;
            Object systemService3 = context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses2 = ((ActivityManager) systemService3).getRunningAppProcesses();
            if (runningAppProcesses2 != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it2 = runningAppProcesses2.iterator();
                while (it2.hasNext()) {
                    ActivityManager.RunningAppProcessInfo caughtProcessInfo3 = it2.next();
                    if (Objects.equals(caughtProcessInfo3.processName, processName2)) {
                        caughtProcessInfo = caughtProcessInfo3;
                        break;
                    }
                }
            }
            if (caughtProcessInfo == null) {
                timber.log.legacy.Timber.d("Could not find running main process", new Object[0]);
            } else {
                android.os.Process.killProcess(caughtProcessInfo.pid);
            }
        }
        Log.w("DeprovisionActivity", "Deleting external data...");
        // getExternalCacheDirs may contain null elements for storage that is not mounted. Each
        // element the SequencesKt.e sequence yields goes to FilesKt.k.
        File[] externalCacheDirs = context.getExternalCacheDirs();
        FilteringSequence cacheDirSequence = SequencesKt.e(ArraysKt.c(externalCacheDirs));
        FilteringSequence$iterator$1 cacheDirIterator = new FilteringSequence$iterator$1(cacheDirSequence);
        while (cacheDirIterator.hasNext()) {
            FilesKt.k((File) cacheDirIterator.next());
        }
        // The empty type string asks for the root external files directory of each volume rather
        // than a named subfolder.
        File[] externalFilesDirs = context.getExternalFilesDirs("");
        FilteringSequence filesDirSequence = SequencesKt.e(ArraysKt.c(externalFilesDirs));
        FilteringSequence$iterator$1 filesDirIterator = new FilteringSequence$iterator$1(filesDirSequence);
        while (filesDirIterator.hasNext()) {
            FilesKt.k((File) filesDirIterator.next());
        }
        // getExternalMediaDirs exists only from API level 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 21) {
            File[] externalMediaDirs = context.getExternalMediaDirs();
            FilteringSequence mediaDirSequence = SequencesKt.e(ArraysKt.c(externalMediaDirs));
            FilteringSequence$iterator$1 mediaDirIterator = new FilteringSequence$iterator$1(mediaDirSequence);
            while (mediaDirIterator.hasNext()) {
                FilesKt.k((File) mediaDirIterator.next());
            }
        }
        Log.w("DeprovisionActivity", "Deleting internal data...");
        File fileDir = ContextCompat.d(context);
        // list() returns bare names, so each name that passes MultiCaseMapper(24) is resolved
        // against fileDir before it is handed to FilesKt.k.
        Sequence filteredSequence2 = ArraysKt.c(fileDir.list());
        MultiCaseMapper function12 = new MultiCaseMapper(24);
        FilteringSequence filtered2 = new FilteringSequence<>(filteredSequence2, true, function12);
        FilteringSequence$iterator$1 iterator2 = new FilteringSequence$iterator$1(filtered2);
        while (iterator2.hasNext()) {
            String fileName = (String) iterator2.next();
            File file4 = new File(fileDir, fileName);
            FilesKt.k(file4);
        }
        File cacheDir = context.getCacheDir();
        FilesKt.k(cacheDir);
        // Each name reported by databaseList goes to deleteDatabase, so no database is left
        // behind.
        String[] databaseNames = context.databaseList();
        for (String databaseName : databaseNames) {
            context.deleteDatabase(databaseName);
        }
        // Files kept in the files directory
        Set defaultValue = SetsKt.h(new String[]{"datastore", "marker.dat", "pin", "safeMainProcess"});
        var filesDir = context.getFilesDir();
        // listFiles returns null when the directory cannot be read, and the check below treats
        // that as nothing to delete. The set of names is given to ExcludingFilenameFilter.
        var listFilesResult = filesDir.listFiles(new ExcludingFilenameFilter(defaultValue));
        if (listFilesResult != null) {
            for (var resultFile : listFilesResult) {
                FilesKt.k(resultFile);
            }
        }
        // shared_prefs is resolved against fileDir, the directory listed earlier, and is handed to
        // FilesKt.k as the final step.
        var defaultValue2 = new File(fileDir, "shared_prefs");
        FilesKt.k(defaultValue2);
    }

    /**
     * The application context is stored instead of the caller's, so a short-lived context passed
     * in is not retained.
     */
    public DeprovisionFinisher(Context context) {
        this.context = context.getApplicationContext();
        AndroidComponentManager.Companion companion = AndroidComponentManager.Companion;
        Context context2 = this.context;
        companion.getClass();
        Context appContext = context2.getApplicationContext();
        // The cast assumes the activity service is present. The manager is built from this same
        // application context, its package manager and its package name.
        Object systemService = appContext.getSystemService("activity");
        ActivityManager guardVersion = (ActivityManager) systemService;
        PackageManager packageManager = appContext.getPackageManager();
        String packageName = appContext.getPackageName();
        this.componentManager = new AndroidComponentManager(
            appContext,
            guardVersion,
            packageManager,
            packageName);
    }
}
