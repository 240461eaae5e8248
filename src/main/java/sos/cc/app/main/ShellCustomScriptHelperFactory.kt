/*
 * Declares the ShellCustomScriptHelper factory and keeps the switching provider so it can reach
 * the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.script.helper.ShellCustomScriptHelper

class ShellCustomScriptHelperFactory(
  private val switchingProvider: SwitchingProvider) : ShellCustomScriptHelper.Factory
