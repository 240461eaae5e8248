/*
 * Content provider that answers one call method with the current WebView package and hands every
 * other method to EmptyContentProvider.
 */
package sos.cc;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import io.torronix.webkit.WebViewProviderInstaller;

import sos.cc.api.EmptyContentProvider;

public final class ContentProcessProvider extends EmptyContentProvider {
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        // A null method name fails here with NullPointerException before any comparison.
        method.getClass();
        if (method.equals("io.torronix.webkit.WebViewProviderInstaller#getCurrentWebViewPackage")) {
            PackageInfo packageInfo;
            try {
                packageInfo = WebViewProviderInstaller.getCurrentWebViewPackage(requireContextCompat());
            } catch (Throwable tr) {
                packageInfo = null;
            }

            Bundle extrasOut = new Bundle();
            extrasOut.putParcelable("packageInfo", packageInfo);

            return extrasOut;
        }

        return super.call(method, arg, extras);
    }
}
