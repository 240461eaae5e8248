/*
 * Reports whether SELinux is permissive, as a one-shot check and as a flow. On a "user" build that
 * enforces SELinux, the flow emits only FAILED. Otherwise it re-reads enforcement whenever the
 * revision counter changes, and each isSatisfied call bumps that counter.
 */
package sos.extra.requirements.android

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sos.extra.requirements.Requirement
import sos.extra.requirements.Requirements
import sos.extra.requirements.Satisfaction
import sos.extra.requirements.onEachSatisfactionLogger
import sos.extra.selinux.SELinuxCompat

object PermissiveSeLinux : Requirement {
    // Update dynamic part (isPermissive) of satisfactionFlow lazily when isSatisfied() is called
    // by externally driven user.
    private val revision = MutableStateFlow(0)

    /**
     * Post-increments revision so that any collector of satisfactionFlow re-reads enforcement; the
     * old value handed to run is unused.
     */
    override suspend fun isSatisfied() =
        revision.value++.run {
            withContext(Dispatchers.IO) {
                !isEnforcing()
            }
        }

    override fun satisfactionFlow() =
        flow {
            // Evaluated once per collection, so a collection that takes the FAILED branch stays
            // there.
            emit(Build.TYPE == "user" && isEnforcing())
        }
            .flatMapLatest { disabled ->
                if (disabled) {
                    flowOf(Satisfaction.FAILED)
                }
                else {
                    // A StateFlow emits its current value at once, so the first status appears
                    // without waiting for isSatisfied; distinctUntilChanged drops re-reads that
                    // give the same result.
                    revision
                        .map { Requirements.toSatisfaction(!isEnforcing()) }
                        .distinctUntilChanged()
                        .flowOn(Dispatchers.IO)
                }
            }
            .flowOn(Dispatchers.IO)
            .onEach(onEachSatisfactionLogger(this))

    override fun toString() = PermissiveSeLinux::class.java.simpleName

    private fun isEnforcing(): Boolean = SELinuxCompat.isEnforcing()
}
