package sos.policy.volume

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.KSerializer
import sos.control.volume.VolumeManager
import sos.control.volume.fromSteps
import sos.policy.Enforcer
import sos.policy.Enforcing
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation

class VolumeEnforcer(private val volumeManager: VolumeManager) : Enforcer<VolumeRule> {

    companion object Policies {

        val policy = Policy(id = "VOLUME", enforcer = VolumeEnforcer::class)

    }

    /**
     * Storing a rule equal to the current one emits nothing, so enforcement isn't restarted.
     */
    private val ruleState = MutableStateFlow(null as VolumeRule?)

    private val ruleSerializer = VolumeRule.serializer()

    /**
     * Any id other than this policy's throws IllegalArgumentException.
     */
    override fun serializerFor(policyId: String): KSerializer<VolumeRule> {
        require(policyId == policy.id) {
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        }
        return ruleSerializer
    }

    override fun remove(policyId: String) {
        require(policyId == policy.id) {
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        }
        ruleState.value = null
    }

    override fun store(rule: VolumeRule, policyId: String) {
        require(policyId == policy.id) {
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        }
        ruleState.value = rule
    }

    /**
     * A newly stored rule cancels enforcement of the previous one; null emits nothing, so removing
     * the rule stops enforcement.
     */
    override fun observe() =
        ruleState.transformLatest { rule ->

            if (rule == null) emitAll(emptyFlow())
            else emitAll(
                Enforcing.enforceSafe(
                    rule = rule,
                    volumes = { volumeManager.getVolumes().distinctUntilChanged() },
                    noViolation = { r: VolumeRule, volume -> r.volume == volume.scale(100) },
                    correct = { r: VolumeRule -> volumeManager.setVolume2(fromSteps(r.volume, steps = 100)) },
                    violation = { r: VolumeRule -> Violation(policy, r, ruleSerializer) }
                )
            )
        }


}
