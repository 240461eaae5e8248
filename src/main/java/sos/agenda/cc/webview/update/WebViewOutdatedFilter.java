/*
 * A predicate over WebView info that returns true when the package's target SDK is below the
 * device's API level. Target 30 on an API 33 device gives true; target 33 gives false.
 */
package sos.agenda.cc.webview.update;

import android.os.Build;

import kotlin.jvm.functions.Function1;

public final class WebViewOutdatedFilter implements Function1
{
    @Override
    public final Object invoke(Object self)
    {
        UpdateWebViewAgenda.WebViewInfoProvider it = (UpdateWebViewAgenda.WebViewInfoProvider) self;

        return Boolean.valueOf(it.getTargetSdkVersion() < Build.VERSION.SDK_INT);
    }
}
