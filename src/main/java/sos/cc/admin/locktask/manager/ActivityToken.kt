package sos.cc.admin.locktask.manager

import android.os.IBinder
import kotlinx.coroutines.coroutineScope

abstract class ActivityToken {
    companion object {
        val lazyFactory = lazy { ActivityTokenR.tokenField }

        suspend fun createFakeActivity(name: String, token: IBinder): FakeActivity = coroutineScope {
            FakeActivity(name).apply {
                // Stores the given binder in the new instance's token field before it is returned.
                ActivityTokenR.tokenField.set(this, token)
            }
        }
    }
}
