/*
 * Entry factory that builds the main process component injector from the SosApplication; any other
 * instance throws ClassCastException.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.SosApplication

internal class DaggerMainProcessComponentFactory internal constructor() : AndroidInjector.Factory<Any> {

    override fun create(instance: Any): AndroidInjector<Any> =
        DaggerMainProcessComponentMainProcessComponentImpl(instance as SosApplication)
}
