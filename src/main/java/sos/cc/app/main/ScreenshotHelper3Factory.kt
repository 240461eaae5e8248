/*
 * Declares the ScreenshotHelper3 factory and keeps the switching provider so it can reach the
 * component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.control.screenshot.helper.ScreenshotHelper3

class ScreenshotHelper3Factory(
  private val switchingProvider: SwitchingProvider) : ScreenshotHelper3.Factory
