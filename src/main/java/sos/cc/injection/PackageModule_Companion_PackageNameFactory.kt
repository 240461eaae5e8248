/*
 * Exposes the application package name from the injected Context as an injectable String, read
 * again on every get call.
 */
package sos.cc.injection

import android.content.Context

import dagger.internal.Factory
import dagger.internal.InstanceFactory

class PackageModule_Companion_PackageNameFactory(contextProvider: InstanceFactory<Context>) :
    Factory<String> {
  val contextProvider: InstanceFactory<Context> = contextProvider

  override fun get(): String {
    val context = contextProvider.get()
    return context.packageName
  }
}
