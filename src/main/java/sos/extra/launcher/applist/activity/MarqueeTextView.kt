/*
 * A text view that, when marquee ellipsizing is requested, writes zero into TextView's private
 * fade-mode field and enables horizontal fading edges. The field is looked up once by reflection.
 */
package sos.extra.launcher.applist.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import java.lang.reflect.Field

/**
 * TextView that sets the hidden marquee fade mode through reflection
 * whenever marquee ellipsizing is requested.
 */
class MarqueeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

  override fun setEllipsize(where: TextUtils.TruncateAt?) {
    if (where == TextUtils.TruncateAt.MARQUEE) {
      // If the lookup failed or the write throws, the error is swallowed, the fading edge stays
      // unchanged, and only the normal ellipsize call runs.
      try {
        marqueeFadeModeField.getOrThrow().set(this, 0)
        setHorizontalFadingEdgeEnabled(true)
      } catch (e: Exception) {
      }
    }
    super.setEllipsize(where)
  }

  @SuppressLint("DiscouragedPrivateApi")
  private companion object {

    private val marqueeFadeModeField: Result<Field> = runCatching {
      TextView::class.java.getDeclaredField("mMarqueeFadeMode").apply {
        isAccessible = true
      }
    }
  }
}
