/*
 * Reports, as a requirement, whether the application context yields a Wi-Fi system service,
 * looking it up once and sharing the answer between the direct query and the flow.
 */
package sos.id.wlanmac.android

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.extra.requirements.Requirement
import sos.extra.requirements.Satisfaction

class HasWifiManager(private val context: Context): Requirement {

    /**
     * Computed on first access without synchronization, then cached for the object's lifetime.
     */
    private val hasWifiManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) != null
    }

    override suspend fun isSatisfied(): Boolean =
        hasWifiManagerLazy.value

    /**
     * Emits a single result and completes; it never tracks later changes.
     */
    override fun satisfactionFlow(): Flow<Satisfaction> = flow {
        if (hasWifiManagerLazy.value)
            emit(Satisfaction.SATISFIED)
        else
            emit(Satisfaction.FAILED)
    }

    override fun toString(): String =
        "HasWifiManager"

}
