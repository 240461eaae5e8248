/*
 * Enforces the TIMERS policy by keeping the latest stored rule list in a state flow. While a list
 * is present, it hands enforceSafe a check, an apply step and a violation builder, all working
 * against the power timer's stored settings. store and remove only change that state, and observe
 * follows each change.
 */
package sos.policy.timer.power

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerImpl
import sos.control.timer.power.PowerTimerRule
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe

class PowerTimerEnforcer(private val timer: PowerTimer): Enforcer<List<PolicyPowerTimerRule>> {

    companion object Policies { @JvmField val policy = Policy("TIMERS", PowerTimerEnforcer::class) }

    /**
     * Null means no policy is stored, and observe then emits nothing.
     */
    private val state = MutableStateFlow<List<PolicyPowerTimerRule>?>(null)

    private val serializer = ListSerializer(PolicyPowerTimerRule.serializer())

    /**
     * This method, remove and store accept only the TIMERS id. Any other id throws
     * IllegalArgumentException.
     */
    override fun serializerFor(policyId: String): KSerializer<List<PolicyPowerTimerRule>> {
        if (policyId == policy.id) return serializer
        else throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
    }

    override fun remove(policyId: String) {
        if (policyId == policy.id) state.value = null
        else throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
    }

    override fun store(rule: List<PolicyPowerTimerRule>, policyId: String) {
        if (policyId == policy.id) state.value = rule
        else throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
    }

    /**
     * flatMapLatest cancels the previous enforcement flow whenever the state changes, so only the
     * newest list is enforced.
     */
    override fun observe(): Flow<Violation<List<PolicyPowerTimerRule>>> =
        state.flatMapLatest {
            when (it) {
                null -> emptyFlow()
                else -> enforceSafe(
                    rule = it,
                    flowSupplier = {
                        (timer as PowerTimerImpl).store.data.distinctUntilChanged()
                    },
                    isSatisfied = { rule: List<PolicyPowerTimerRule>, currentSettings: Map<Int, PowerTimerRule> ->
                        rule.associateBy({ it.number }) {
                            // Entries become a map from number to rule. For example, two entries
                            // with number 1 leave only the later one. Equality with
                            // currentSettings needs the same keys, each with an equal rule.
                            PowerTimerRule(timeOn = it.timeOn, timeOff = it.timeOff, days = it.weekdays, volume = it.volume)
                        } == currentSettings
                    },
                    apply = { rules: List<PolicyPowerTimerRule> ->
                        (timer as PowerTimerImpl).replace(
                            rules.associateBy({ it.number }) {
                                // The mapping matches the one in isSatisfied, so the map written
                                // here is the same map that check compares.
                                PowerTimerRule(timeOn = it.timeOn, timeOff = it.timeOff, days = it.weekdays, volume = it.volume)
                            }
                        )
                    },
                    violationProvider = { rule: List<PolicyPowerTimerRule> ->
                        Violation(policy, rule, serializer)
                    }
                )
            }
        }
}
