package sos.extra.launcher.applist.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/**
 * Wraps any drawable with an Id used for comparison only.
 */
@SuppressLint("RestrictedApi")
class DrawableWithId(
    drawable: Drawable,
    val resourceId: Int
) : DrawableWrapperCompat(drawable) {

  /**
   * Used only for checking its equality to another DrawableWithId.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    // Requires the exact class, so subclasses never compare equal. The wrapped drawable is
    // ignored.
    if( other?.javaClass != DrawableWithId::class.java) return false
    return resourceId == (other as DrawableWithId).resourceId
  }

  /**
   * Matches equals: only resourceId counts.
   */
  override fun hashCode(): Int {
    return resourceId
  }
}
