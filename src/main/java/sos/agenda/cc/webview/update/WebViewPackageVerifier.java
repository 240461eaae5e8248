/*
 * Checks that a WebView provider APK carries its native library for each ABI the device supports
 * within its CPU family. verifyWebViewLibrary reads the library file name from the package
 * meta-data and passes the APK file to checkNativeLibraries. That method picks the x86 or arm ABI
 * set from the primary ABI and intersects it with the device's supported ABIs. It then looks up
 * lib/<abi>/<library> in the APK zip. Any missing entry ends in an illegal-state failure naming
 * those ABIs, and an unknown CPU family fails with the supported-ABI list.
 */
package sos.agenda.cc.webview.update;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import sos.extra.android.build.compat.BuildCompat;

import unnamed.Preconditions2;
import unnamed.TransportCompatHelper;

public abstract class WebViewPackageVerifier
{
    /**
     * Only these two names per family are checked. Any other ABI the device reports is dropped by
     * the intersection.
     */
    public static final Set armAbis = SetsKt.setOf(new String[] {"arm64-v8a", "armeabi-v7a"});

    public static final Set x86Abis = SetsKt.setOf(new String[] {"x86_64", "x86"});

    public static void checkNativeLibraries(File apk, String webViewLibrary) throws IOException
    {
        String defaultAbi = Build.CPU_ABI;
        defaultAbi.getClass();
        Iterable requiredAbis;
        // Both x86 and x86_64 start with "x86", and both arm names start with "arm", so the prefix
        // picks the family.
        if (StringsKt.startsWith(defaultAbi, "x86", false))
        {
            Set deviceAbis = BuildCompat.getSupportedAbis();
            requiredAbis = CollectionsKt.intersect(x86Abis, deviceAbis);
        }
        else
        {
            if (!StringsKt.startsWith(defaultAbi, "arm", false))
            {
                // A primary ABI with any other prefix stops here, with the device's supported ABIs
                // as the message.
                throw new IllegalStateException(BuildCompat.getSupportedAbis().toString());
            }

            Set deviceAbis = BuildCompat.getSupportedAbis();
            requiredAbis = CollectionsKt.intersect(armAbis, deviceAbis);
        }

        ZipFile zipFile = new ZipFile(apk);
        Collection missingAbis;
        try
        {
            // Sizes the map for the number of required ABIs, using 10 when the Iterable's size is
            // unknown, with a floor of 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(requiredAbis, 10));
            if (capacity < 16) capacity = 16;
            LinkedHashMap<String, ZipEntry> entries = new LinkedHashMap<>(capacity);

            for (Object abi : requiredAbis)
            {
                // getEntry returns null when the path is absent. For example, abi arm64-v8a and
                // library libx.so look up lib/arm64-v8a/libx.so.
                entries.put((String) abi, zipFile.getEntry("lib/" + (String) abi + "/" + webViewLibrary));
            }

            // ABIs whose library entry is absent from the APK
            LinkedHashMap<String, ZipEntry> missing = new LinkedHashMap<>();
            for (Map.Entry<String, ZipEntry> entry : entries.entrySet())
            {
                if (entry.getValue() == null)
                {
                    missing.put(entry.getKey(), entry.getValue());
                }
            }

            // The LinkedHashMap keeps the order of the required ABIs, so the failure message lists
            // them in that order.
            missingAbis = missing.keySet();
        }
        catch (Throwable e)
        {
            try
            {
                // On failure, closeFinally closes the zip and attaches any close error to the
                // original exception, which is then rethrown.
                throw e;
            }
            finally
            {
                CloseableKt.closeFinally(zipFile, e);
            }
        }
        // This close runs on the normal path only, after the missing set is computed. The key set
        // is backed by the map, not the zip, so it stays usable.
        zipFile.close();
        if (missingAbis.isEmpty())
        {
            return;
        }
        // If only armeabi-v7a is missing, the message is "Missing .so for ABI: armeabi-v7a".
        String reason = "Missing .so for ABI: ".concat(String.join(", ", (Collection<String>) missingAbis));
        Preconditions2.throwIllegalState(reason);
    }

    public static void verifyWebViewLibrary(ApplicationInfo apkInfo) throws IOException
    {
        Bundle metaData = apkInfo.metaData;
        if (metaData != null)
        {
            String webViewLibrary = metaData.getString("com.android.webview.WebViewLibrary");
            if (webViewLibrary != null)
            {
                File sourceApk = new File(apkInfo.sourceDir);
                checkNativeLibraries(sourceApk, webViewLibrary);
                return;
            }
        }
        // Reached when the meta-data bundle or the library key is absent; the key name becomes the
        // failure message.
        TransportCompatHelper.throwNoSuchElement("com.android.webview.WebViewLibrary");
    }
}
