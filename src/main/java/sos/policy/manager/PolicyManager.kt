package sos.policy.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Keeps the device in line with the policy rules the platform server assigned.
 */
interface PolicyManager {
    /** Starts applying the stored rules, and re-applying them as they change, in [scope]. */
    fun startEnforcing(scope: CoroutineScope): Job

    /** Stores [rules] in place of the current ones. */
    suspend fun replaceRules(rules: PolicyRules)
}
