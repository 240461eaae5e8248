/*
 * Supplies the application's package name, read on each call from the Context held by the injected
 * instance factory.
 */
package sos.cc.injection

import android.content.Context

class ApplicationModule_Companion_PackageNameFactory(
    private val contextProvider: dagger.internal.InstanceFactory<*>,
) : dagger.internal.Factory<kotlin.String> {
    public override fun get(): kotlin.String {
        val context = contextProvider.get() as Context
        return context.packageName
    }
}
