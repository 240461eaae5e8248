/*
 * Resolves, per variant, the file that holds one piece of app state. Most variants return
 * DataStoreFile.dataStoreFile for a fixed name under the context, and variants 6 and 7 return
 * plain files in getFilesDir(). Variant 5 returns no path: it checks that the caller or this
 * process holds the SETUP_FRONTEND permission and returns Unit, and enforceCallingOrSelfPermission
 * throws SecurityException when the permission is missing.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class AppFilePathProvider implements Function0 {
    public final int variant;
    public final Context context;

    public AppFilePathProvider(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Context context = this.context;
        switch (i) {
            case 0:
                // Each call builds a new File object; nothing is cached here.
                return DataStoreFile.dataStoreFile(context, "screenState.json");
            case 1:
                return DataStoreFile.dataStoreFile(context, "powerTimerRules.json");
            case 2:
                return DataStoreFile.dataStoreFile(context, "preferredNetworkSettings.json");
            case 3:
                return DataStoreFile.dataStoreFile(context, "launcherPrivileged.txt");
            case 4:
                return DataStoreFile.dataStoreFile(context, "proprietaryPowerTimerRules.json");
            case 5:
                context.enforceCallingOrSelfPermission("io.torronix.cc.permission.SETUP_FRONTEND", (String) null);
                return Unit.INSTANCE;
            case 6:
                // Cases 6 and 7 build paths directly in getFilesDir() rather than through
                // DataStoreFile.dataStoreFile.
                File filesDir = context.getFilesDir();
                return new File(filesDir, "showUiAfterRestart");
            case 7:
                File appFilesDir = context.getFilesDir();
                return new File(appFilesDir, "safeMainProcess");
            case 8:
                return DataStoreFile.dataStoreFile(context, "ntpServer.json");
            case 9:
                return DataStoreFile.dataStoreFile(context, "goodEnoughTime.txt");
            case 10:
                return DataStoreFile.dataStoreFile(context, "serial.json");
            // Any variant above 10, or any negative one, falls through to the wlanmac.json store.
            default:
                return DataStoreFile.dataStoreFile(context, "wlanmac.json");
        }
    }
}
