/*
 * Installs the Conscrypt provider from a separate package. call checks that package's signature,
 * then builds a RemoteContext over the package's code. It then loads ProviderInstallerImpl through
 * that context's class loader and invokes its static insertProvider by reflection.
 * ProviderInstaller creates and caches these tasks and calls them.
 */
package io.torronix.conscrypt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Loads the provider implementation from the torroNix Conscrypt package and installs it.
 */
public final class ProviderInstallTask implements Callable<Object> {
    public final Context context;
    public final ProviderInstaller.Spec spec;

    public ProviderInstallTask(Context context, ProviderInstaller.Spec spec) {
        this.context = context;
        this.spec = spec;
    }

    @Override
    public final Object call() throws Exception {
        Context localContext;

        try {
            ProviderInstaller.verifySignature(context);
            // CONTEXT_INCLUDE_CODE lets the class loader below load the package's classes. The
            // signature check above must run first so that a mismatching package's code is never
            // loaded.
            Context remoteContext = context.createPackageContext("io.torronix.conscrypt", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            localContext = new RemoteContext(remoteContext, context);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ProviderInstaller", "Failed to load remote context for ProviderInstaller: " + e.getMessage());
            throw e;
        }

        if (Build.VERSION.SDK_INT < 21) {
            context.getContentResolver().acquireContentProviderClient("io.torronix.conscrypt");
        }

        Class<?> implClass = localContext.getClassLoader().loadClass("io.torronix.conscrypt.ProviderInstallerImpl");
        Method implMethod = implClass.getMethod("insertProvider", Context.class);
        try {
            implMethod.invoke(null, localContext);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so that callers see the exception insertProvider
            // itself threw.
            throw (Exception) e.getTargetException();
        }

        return null;
    }
}
