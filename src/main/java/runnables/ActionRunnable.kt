/*
 * Runs one of eleven fixed actions chosen by kind, casting the untyped target to the type that
 * action needs. Kinds 0 to 9 each have their own branch, and every other value falls through to
 * the final FragmentTransition call. The constructor stores target unchecked, so a target of the
 * wrong type for its kind fails with ClassCastException only when run() is called.
 */
package runnables

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.ComponentDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import sos.a11y.service.`TakeScreenshot$perform$2$callback$1`
import transport.persistence.StoreTaskDispatcher

class ActionRunnable(private val kind: Int, private val target: Any) : Runnable {
    @Suppress("DEPRECATION_ERROR", "NewApi", "DEPRECATION", "UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> with(target as WorkInitializer) {
                val store = d as SQLiteEventStore
                // Wraps this initializer in a StoreTaskDispatcher with kind 5 and hands it to the
                // event store's s.
                store.s(
                    StoreTaskDispatcher(
                        5,
                        this
                    )
                )
            }

            1 -> (target as CarouselLayoutManager).n0()
            2 -> (target as MaterialCheckBox).s.jumpToCurrentState()
            3 -> ComponentDialog.c(target as ComponentDialog)
            4 -> with(target as ProcessLifecycleOwner) {
                // ON_PAUSE is sent before the second check reads i, so when h and g are both 0 a
                // single run sends ON_PAUSE and then ON_STOP, in that order.
                if (h == 0) {
                    i = true
                    l.e(Lifecycle.Event.ON_PAUSE)
                }
                if (g == 0 && i) {
                    l.e(Lifecycle.Event.ON_STOP)
                    j = true
                }
            }

            5 -> {
                val v = target as View
                val imm = ContextCompat.g(v.context, InputMethodManager::class.java)
                // The !! makes a null service lookup throw NullPointerException instead of
                // silently skipping the keyboard request.
                imm!!.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }

            6 -> with(target as `TakeScreenshot$perform$2$callback$1`) {
                val bd = Bundle()
                // The callback's continuation receives a Bundle whose "status" int is 1.
                bd.putInt("status", 1)
                continuation.h(bd)
            }
            7 -> (target as TextInputLayout).j.requestLayout()
            8 -> {
                (target as Button).isEnabled = true
            }
            // A null element is skipped, so running this with an empty ref does nothing.
            9 -> with(target as Ref.ObjectRef<*>) {
                (element as Function0<Unit>?)?.invoke()
            }

            else -> FragmentTransition.a(target as ArrayList<*>, 4)
        }
    }
}
