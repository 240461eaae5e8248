/*
 * Loads a provider implementation from another installed package and calls it. The callable checks
 * the package signature, builds a RemoteContext over that package's context, loads the
 * ProviderInstallerImpl class through its class loader and calls the static insertProvider with
 * the remote context. Errors from any step reach the caller of call.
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
 * Callable to install a new Conscrypt provider
 */

public final class ProviderInstallCallable implements Callable<Void>
{

    public final Context context;
    public final ProviderInstaller.Spec spec;


    public ProviderInstallCallable(Context context, ProviderInstaller.Spec spec) {
        this.context = context;
        this.spec = spec;
    }


    @Override
    public Void call() throws Exception {
        Context context;

        try {
            // Checked before any of the package's code is loaded.
            ProviderInstaller.verifySignature(this.context);

            // CONTEXT_INCLUDE_CODE gives the package context a class loader for the package's
            // code, and CONTEXT_IGNORE_SECURITY lets that code load.
            context = new RemoteContext(this.context.createPackageContext(
                    ProviderInstaller.PROVIDER_INSTALLER_PACKAGE_NAME,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY), this.context);
        }
        catch (PackageManager.NameNotFoundException exception) {
            Log.w("ProviderInstaller", "Failed to load remote context for ProviderInstaller: "
                    + exception.getMessage());

            // Rethrown after logging, so the caller still gets the failure.
            throw exception;
        }

        // On API levels below 21 the provider client is acquired first; its result is not used.
        if (Build.VERSION.SDK_INT < 21) {
            this.context.getContentResolver().acquireContentProviderClient(
                    ProviderInstaller.PROVIDER_INSTALLER_PACKAGE_NAME);
        }

        Class<?> providerInstallerClass = context.getClassLoader().loadClass(
                "io.torronix.conscrypt.ProviderInstallerImpl");

        Method insertProviderMethod = providerInstallerClass.getMethod("insertProvider", Context.class);

        try {
            // The receiver is null because insertProvider is called as a static method.
            insertProviderMethod.invoke(null, context);
            return null;
        }
        catch (InvocationTargetException e) {
            // Unwrapping hands the caller the exception insertProvider threw, not the reflection
            // wrapper.
            throw (Exception) e.getTargetException();
        }
    }
}
