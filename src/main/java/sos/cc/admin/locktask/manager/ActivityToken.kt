package sos.cc.admin.locktask.manager

import android.app.Activity
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope

abstract class ActivityToken {
    companion object {
        /**
         * The main thread's dispatcher: an Activity can only be built on a thread with a looper,
         * and binder threads have none.
         */
        @JvmField
        val lazyFactory: Lazy<HandlerDispatcher> = lazy { Handler(Looper.getMainLooper()).asCoroutineDispatcher() }

        suspend fun createFakeActivity(name: String, token: IBinder): FakeActivity = coroutineScope {
            FakeActivity(name).apply {
                // Stores the given binder in the new instance's token field before it is returned.
                ActivityTokenR.tokenField.set(this, token)
            }
        }
    }
}

/**
 * An Activity that stands for another app's activity: it answers that app's package name and
 * carries that activity's token, so lock task calls act on the caller's task.
 */
class FakeActivity(private val name: String) : Activity() {
    override fun getPackageName(): String = name
}
