/*
 * Creates a SaveTakenScreenshot from the caller's string value, target HttpUrl and optional map.
 * It adds one dependency fetched from the component's common provider on every call. A null map is
 * passed on as is.
 */
package sos.cc.app.main

import java.util.LinkedHashMap
import okhttp3.HttpUrl
import sos.cc.action.device.screenshot.SaveTakenScreenshot
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider

class SaveTakenScreenshotFactory(
  private val switchingProvider: SwitchingProvider) : SaveTakenScreenshot.Factory {
  public override fun create(
    value: String, url: HttpUrl, date: LinkedHashMap<*, *>?): SaveTakenScreenshot = run {
    val component = switchingProvider.component
    val outBuffer = component.commonDependencyProvider.get()
    SaveTakenScreenshot(outBuffer, value, url, date)
  }
}
