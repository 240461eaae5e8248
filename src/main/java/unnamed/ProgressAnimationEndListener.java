/*
 * Base for animation-end listeners that also receive a progress value through setProgress.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

public abstract class ProgressAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public abstract void setProgress(float f);
}
