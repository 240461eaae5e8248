/*
 * Supplies injectors for OnlineUpdateDialogFragment. create() first casts the instance, so any
 * other type throws ClassCastException, then returns a new OUDF_SubcomponentImpl over the three
 * stored parents without keeping the instance.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.ui.update.online.OnlineUpdateDialogFragment

internal class OUDF_SubcomponentFactory(
	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
	val `statusActivitySubcomponent`: SA_SubcomponentImpl,
	val `tDF_Subcomponent`: TDF_SubcomponentImpl,
) : AndroidInjector.Factory<Any> {
  public override fun create(`instance`: Any): AndroidInjector<Any> {
    instance as OnlineUpdateDialogFragment
    return OUDF_SubcomponentImpl(component, statusActivitySubcomponent, tDF_Subcomponent)
  }
}
