/*
 * Declares the MediaProjectionScreenshooter factory, which keeps a star-projected switching
 * provider through which it reaches the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.screenshot.mediaprojection.MediaProjectionScreenshooter

class MediaProjectionScreenshooterFactory(
  private val switchingProvider: SwitchingProvider<*>) : MediaProjectionScreenshooter.Factory
