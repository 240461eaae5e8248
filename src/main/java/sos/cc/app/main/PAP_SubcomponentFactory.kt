/*
 * Hands out a new PAP_SubcomponentImpl for each PublicApiProvider. create() casts the instance
 * first, so any other type throws ClassCastException.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.api.PublicApiProvider

internal class PAP_SubcomponentFactory(
	val `component`: MainProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
  public override fun create(`instance`: Any): AndroidInjector<Any> {
    instance as PublicApiProvider
    return PAP_SubcomponentImpl(component)
  }
}
