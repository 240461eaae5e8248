package io.torronix.androidx.bindservice

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * A collection of helpful methods or workarounds involving [Context].
 */
@Suppress("DEPRECATION")
object ContextCompat {

    /**
     * Chosen once, when the object is first used, by checking the newest API level first.
     */
    @JvmField
    val IMPL: ContextImpl = when {
        Build.VERSION.SDK_INT >= 29 -> ContextImplApi29
        Build.VERSION.SDK_INT >= 28 -> ContextImplApi28
        Build.VERSION.SDK_INT >= 24 -> ContextImplApi24
        Build.VERSION.SDK_INT >= 23 -> ContextImplApi23
        else -> ContextImplApi16
    }

    /**
     * Lazy, so the main-looper Handler is only created when first needed.
     */
    private val mainExecutorCompatImpl by lazy { HandlerExecutor(Handler(Looper.getMainLooper())) }

    /**
     * Return the opPackageName defined on the context for app ops checks.
     * This is available on API version >= 23 and "" otherwise.
     */
    fun getOpPackageName(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.opPackageName else ""
    }

}
