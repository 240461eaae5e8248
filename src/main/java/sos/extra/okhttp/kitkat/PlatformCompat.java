/*
 * Installs an OkHttp KitkatPlatform on Android below API 21. Platform.a is read once while the
 * java.vm.name system property is replaced, and the finally block restores the saved value even if
 * that read throws. If the result is not already a KitkatPlatform, Platform.a is replaced and
 * PublicSuffixDatabase.d is rebuilt over an AssetPublicSuffixList. From API 21 up, only Platform.a
 * is read.
 */
package sos.extra.okhttp.kitkat;

import android.os.Build;

import okhttp3.internal.platform.KitkatPlatform;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.publicsuffix.AssetPublicSuffixList;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

public abstract class PlatformCompat {
    public static final void installKitkatPlatform() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Only makes sure the default platform is initialized.
            Platform current = Platform.a;
        } else {
            final String desiredName = "";
            final String restoredName;
            // Hide the VM name while the default platform is picked, then restore it.
            {
                String name = System.getProperty("java.vm.name");
                restoredName = name;
                System.setProperty("java.vm.name", desiredName);
            }
            Platform platform;
            try {
                platform = Platform.a;
            } finally {
                System.setProperty("java.vm.name", restoredName);
            }
            if (!(platform instanceof KitkatPlatform)) {
                KitkatPlatform kitkat = KitkatPlatform.Companion.a();
                Platform.a = kitkat;
                PublicSuffixDatabase.d = new PublicSuffixDatabase(new AssetPublicSuffixList());
            }
        }
    }
}
