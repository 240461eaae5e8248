/*
 * Gives entry-point views a rounded-rectangle outline sized to the view's current width and
 * height, with a radius taken from a dimension resource.
 */
package sos.extra.launcher.applist.activity

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import io.torronix.cc.R
import compat.OutlineHelper
import util.ViewCompatHelper

/**
 * Outline used to round corners of the app entry points.
 */
class CornerOutlineProvider : ViewOutlineProvider() {
  
  /**
   * Holds a resource id, not pixels; it is resolved on every getOutline call.
   */
  private val cornerRadius = R.dimen.applist_space
  
  override fun getOutline(view: View, outline: Outline) {
    val cornerRadius = view.resources.getDimension(this.cornerRadius)
    ViewCompatHelper.setRoundRect(outline, view.width, view.height, cornerRadius)
    OutlineHelper.adjustOutline(outline)
  }
}
