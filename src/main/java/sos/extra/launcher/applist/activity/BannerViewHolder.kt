/*
 * Binds a resolved app entry point into a list card. When a banner exists, it fills the card over
 * a transparent background; otherwise the icon is shown at a fixed size over a tinted background.
 * The init block prepares the background and installs a focus listener once per holder, while bind
 * runs on every reuse.
 */
package sos.extra.launcher.applist.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import io.torronix.cc.R
import launcher.listeners.BannerFocusListener
import sos.extra.launcher.applist.activity.databinding.ApplistBannerBinding
import util.ViewCompatHelper

/**
 * View holder for default banners
 */
class BannerViewHolder(binding: ApplistBannerBinding) :
    AppEntryPointViewHolder<ApplistBannerBinding>(binding) {

  init {
    ViewCompatHelper.prepareView(binding.background)
    binding.container.onFocusChangeListener = BannerFocusListener()
  }

  /**
   * Inflates with attachToRoot false, since the RecyclerView attaches the item view itself.
   */
  companion object Factory {
    fun create(inflater: LayoutInflater, parent: ViewGroup): BannerViewHolder =
        BannerViewHolder(ApplistBannerBinding.inflate(inflater, parent, false))
  }
  
  /**
   * Both branches set tint, scale type and image height, so a recycled holder that last showed a
   * banner keeps none of that layout when bound to an icon-only point, and the reverse.
   */
  override fun bind(point: ResolvedAppEntryPoint) = with(binding) {
    point.banner?.let { banner ->
      ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(Color.TRANSPARENT))
      image.setImageDrawable(banner)
      image.scaleType = ImageView.ScaleType.CENTER_CROP
      image.updateLayoutParams {
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
    } ?: let {
      ViewCompat.setBackgroundTintList(
          background,
          ContextCompat.getColorStateList(background.context, R.color.applist_banner_background)
      )
      image.setImageDrawable(point.icon)
      image.scaleType = ImageView.ScaleType.FIT_CENTER
      image.updateLayoutParams {
        height = image.resources.getDimensionPixelSize(R.dimen.applist_icon_size)
      }
    }
    label.text = point.label
  }
}
