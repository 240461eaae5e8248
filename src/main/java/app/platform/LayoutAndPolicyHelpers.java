/*
 * Static wrappers around StaticLayout.Builder, LayerDrawable, DevicePolicyManager and a
 * system-service lookup. Each fixes some arguments so callers pass only what varies.
 */
package app.platform;

import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import android.content.Context;

public abstract class LayoutAndPolicyHelpers {
    public static void setHyphenation(StaticLayout.Builder builder, int i) {
        builder.setHyphenationFrequency(i);
    }

    public static int getPermissionPolicy(DevicePolicyManager devicePolicyManager) {
        return devicePolicyManager.getPermissionPolicy(null);
    }

    public static StaticLayout.Builder obtainLayoutBuilder(CharSequence charSequence, int i, TextPaint textPaint, int i2) {
        // Text range is fixed from 0 to i, so i must not exceed the text length; i2 is the wrap
        // width in pixels.
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, i2);
    }

    public static Object getAppOpsManager(Context context) {
        // Typed as Object, so callers must cast the result and handle null when the service is
        // absent.
        return context.getSystemService(AppOpsManager.class);
    }

    public static void setLayerGravity(LayerDrawable layerDrawable) {
        // Targets layer index 1, the second layer, so the drawable needs at least two layers.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int i, int i2) {
        // Width i and height i2 also apply to layer index 1.
        layerDrawable.setLayerSize(1, i, i2);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float f) {
        // Extra spacing is 0 and the multiplier is f, so line height scales by f; e.g. f = 1.5
        // gives one and a half times the normal height.
        builder.setLineSpacing(0.0f, f);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int i) {
        builder.setMaxLines(i);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean z) {
        builder.setIncludePad(z);
    }

    public static boolean setPermissionGrantState(DevicePolicyManager devicePolicyManager, ComponentName componentName, String str, String str2) {
        // The boolean result reports whether the platform applied the grant state for permission
        // str2 of package str.
        return devicePolicyManager.setPermissionGrantState(componentName, str, str2, 1);
    }
}
