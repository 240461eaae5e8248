/*
 * Turns a stored list of timer rules for one policy into a stream of violations. store and remove
 * set a shared state flow, and observe watches it. For each stored list, observe hands enforceSafe
 * the timer's stored actions, a check that they match the rules, and a step that writes the rules
 * to the timer.
 */
package sos.policy.timer.action

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.serialization.builtins.ListSerializer
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.control.timer.action.ActionTimerRule
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe

class ActionTimerEnforcer(private val timer: ActionTimer) : Enforcer<List<PolicyActionTimerRule>> {
    /**
     * Null means no rules are stored for the policy.
     */
    private val rulesState = MutableStateFlow<List<PolicyActionTimerRule>?>(null)
    private val rulesSerializer = ListSerializer(PolicyActionTimerRule.serializer())

    /**
     * Only the id of the companion's policy is accepted; store and remove reject any other id the
     * same way.
     */
    override fun serializerFor(policyId: String) = when (policyId) {
        policy.id     -> rulesSerializer
        else                -> throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
    }

    override fun remove(policyId: String) {
        when (policyId) {
            policy.id -> rulesState.value = null
            else -> throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
        }
    }

    override fun store(rule: List<PolicyActionTimerRule>, policyId: String) {
        when (policyId) {
            policy.id -> rulesState.value = rule
            else     -> throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
        }
    }

    /**
     * flatMapLatest drops the enforcement of the previous rule list as soon as a new one is
     * stored. isSatisfied keys each rule by uid as an ActionTimerRule and compares it with the
     * timer's whole current map, so any extra or different timer entry fails the check. apply
     * writes that same map. With two rules sharing uid "a", associate keeps the second, so the map
     * has one entry.
     */
    override fun observe(): Flow<Violation<List<PolicyActionTimerRule>>> = rulesState.flatMapLatest { policyPlan ->
        when {
            // Before any store, or after remove, no violations are emitted.
            policyPlan == null -> emptyFlow()
            else -> enforceSafe(
                rule = policyPlan,
                flowSupplier = { (timer as ActionTimerImpl).dataStore.data.distinctUntilChanged() },
                isSatisfied = { rule, currentSettings ->
                    rule.associate { actionRule ->
                        actionRule.uid to ActionTimerRule(actionRule.powerType.toAction(),
                                                          actionRule.time,
                                                          actionRule.weekdays)
                    } == currentSettings
                },
                apply = { rule ->
                    (timer as ActionTimerImpl).replace(rule.associate { actionRule ->
                        actionRule.uid to ActionTimerRule(actionRule.powerType.toAction(), actionRule.time, actionRule.weekdays)
                    })
                },
                violationProvider = { Violation(policy, it, rulesSerializer) }
            )
        }
    }

    /**
     * Holds the one policy this enforcer serves, used for ids and in each violation.
     */
    companion object Policies {
        /** A policy to govern [timers][ActionTimer]. */
        val policy = Policy("POWER_ACTIONS_SCHEDULE",
                            ActionTimerEnforcer::class)
    }
}
