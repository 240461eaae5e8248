/*
 * A SwitchMaterial that supports AppCompat background tinting by passing tint state to an
 * AppCompatBackgroundHelper. Each background drawable set on the view is wrapped so hotspot bounds
 * updates are dropped. The helper is then told about the new background or resource so it can tint
 * it, and drawableStateChanged reapplies the tint on every state change.
 */
package androidx.appcompat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import androidx.core.view.TintableBackgroundView
import com.google.android.material.switchmaterial.SwitchMaterial
import io.torronix.cc.R

@Suppress("UNNECESSARY_SAFE_CALL")
internal class TintableBackgroundSwitchMaterial @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle
) : SwitchMaterial(
    context, attrs, defStyleAttr
), TintableBackgroundView {
    // Still null while the super constructor calls the overridden setters below.
    private val backgroundHelper = AppCompatBackgroundHelper(this)

    /**
     * Reads the tint attributes only once the helper exists, using the same attrs and default
     * style the super constructor received.
     */
    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper?.applySupportBackgroundTint()
    }

    override fun getSupportBackgroundTintList(): ColorStateList? {
        return backgroundHelper?.getSupportBackgroundTintList()
    }

    override fun getSupportBackgroundTintMode(): PorterDuff.Mode? {
        return backgroundHelper?.getSupportBackgroundTintMode()
    }

    override fun setBackgroundDrawable(drawable: Drawable?) {
        // A null background passes through unwrapped, so clearing the background still works.
        val background = drawable?.let {
            ignoreSetHotspotBounds(it)
        }
        super.setBackgroundDrawable(background)
        // The helper gets the wrapped drawable, the same object the view now holds.
        backgroundHelper?.onSetBackgroundDrawable(background)
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.onSetBackgroundResource(resId)
    }

    override fun setSupportBackgroundTintList(list: ColorStateList?) {
        backgroundHelper?.setSupportBackgroundTintList(list)
    }

    override fun setSupportBackgroundTintMode(mode: PorterDuff.Mode?) {
        backgroundHelper?.setSupportBackgroundTintMode(mode)
    }

    /**
     * Every other call passes through to the wrapped drawable unchanged.
     */
    private fun ignoreSetHotspotBounds(drawable: Drawable): Drawable =
        object : DrawableWrapperCompat(drawable) {
            override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
                // Hotspot bounds updates are ignored.
            }
        }
}
