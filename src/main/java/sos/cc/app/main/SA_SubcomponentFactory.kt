/*
 * Gives out a new SA_SubcomponentImpl bound to the main component for each StatusActivity; any
 * other instance type fails the cast in create().
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.status.StatusActivity

internal class SA_SubcomponentFactory(
	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
  public override fun create(`instance`: Any): AndroidInjector<Any> {
    instance as StatusActivity
    return SA_SubcomponentImpl(component)
  }
}
