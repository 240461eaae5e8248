/*
 * Keeps the latest brightness rule list for the BRIGHTNESS policy and turns it into a stream of
 * violations. store and remove set or clear a shared state flow, and observe switches to a fresh
 * enforceSafe flow on every change. That flow watches the timer's stored rules, compares them with
 * the expected ones and replaces them through the timer when they differ.
 */
package sos.policy.timer.brightness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import sos.control.brightness.fromSteps
import sos.control.timer.brightness.BrightnessTimer
import sos.control.timer.brightness.BrightnessTimerImpl
import sos.control.timer.brightness.BrightnessTimerRule
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe

class BrightnessEnforcer(
    private val timer: BrightnessTimer
): Enforcer<List<BrightnessRule>> {
    /**
     * Null means no policy is stored, so observe emits nothing until store is called.
     */
    private val ruleState = MutableStateFlow<List<BrightnessRule>?>(null)
    private val serializer = ListSerializer(BrightnessRule.serializer())

    override fun serializerFor(policyId: String): KSerializer<List<BrightnessRule>> {
        // Only the BRIGHTNESS id is accepted; any other id throws.
        return if(policyId == policy.id) serializer else throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
    }

    override fun remove(policyId: String) {
        if(policyId != policy.id) throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
        ruleState.value = null
    }

    override fun store(rule: List<BrightnessRule>, policyId: String) {
        if(policyId != policy.id) throw IllegalArgumentException("Unsupported policy: ${PolicyId(policyId)}")
        ruleState.value = rule
    }

    /**
     * flatMapLatest drops the previous enforcement flow when the rules change, and a null value
     * maps to an empty flow.
     */
    override fun observe(): Flow<Violation<List<BrightnessRule>>> = ruleState.flatMapLatest { rules ->
        rules?.let { enforceSafe(
            rule = it,
            flowSupplier = { (timer as BrightnessTimerImpl).store.data.distinctUntilChanged() },
            isSatisfied = { expectedRules, currentRules ->
                expectedRules.map {
                    // The same fromSteps(100) conversion is used here and in apply, so a list that
                    // was just written compares equal. The check is plain list equality, so order
                    // and duplicates count.
                    BrightnessTimerRule(
                        time = it.time,
                        brightness = it.brightness.fromSteps(100)
                    )
                } == currentRules
            },
            apply = { newRules ->
                (timer as BrightnessTimerImpl).replace(
                    newRules.map {
                        BrightnessTimerRule(
                            time = it.time,
                            brightness = it.brightness.fromSteps(100)
                        )
                    }
                )
            },
            violationProvider = { v -> Violation(policy, v, serializer) }
        ) } ?: emptyFlow()
    }

    companion object Policies {
        val policy = Policy(
            id = "BRIGHTNESS",
            implementation = BrightnessEnforcer::class
        )
    }
}
