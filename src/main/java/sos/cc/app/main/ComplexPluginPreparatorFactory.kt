/*
 * Declares the ComplexPluginPreparator factory; the switching provider is a plain constructor
 * parameter and is not stored.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.plugin.helper.ComplexPluginPreparator.Factory

class ComplexPluginPreparatorFactory(
  switchingProvider: SwitchingProvider) : Factory
