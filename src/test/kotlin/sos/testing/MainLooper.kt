package sos.testing

import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import org.robolectric.Shadows.shadowOf

/** A lifecycle scope on the main thread, as a service gives its delegates. */
fun mainLifecycleScope(): LifecycleCoroutineScope = object : LifecycleOwner {
    override val lifecycle = LifecycleRegistry.createUnsafe(this)
}.lifecycleScope

/** Runs the main looper until [done] holds (at most about two seconds), for calls that arrive on other threads. */
fun idleMainLooperUntil(done: () -> Boolean) =
    repeat(200) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
