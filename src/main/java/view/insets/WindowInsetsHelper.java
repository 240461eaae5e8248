/*
 * Static pass-through helpers that each set one kind of inset on a WindowInsets.Builder, plus one
 * that records a CoordinatorLayout's styled attribute data for view inspection.
 */
package view.insets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import io.torronix.cc.R;

public abstract class WindowInsetsHelper {

    /**
     * Each setter changes the builder in place and returns nothing, so callers still call build to
     * get the WindowInsets.
     */
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder,
                                                       Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    /**
     * Passes R.attr.coordinatorLayoutStyle as the default style attribute and 0 as the default
     * style resource, matching how the attributes were resolved into typedArray.
     */
    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout,
                                                 Context context,
                                                 int[] styleable,
                                                 AttributeSet attributeSet,
                                                 TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(
                context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
