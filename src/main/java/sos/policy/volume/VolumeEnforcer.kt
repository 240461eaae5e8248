/*
 * Enforces one stored volume rule against the device volume. store and remove swap the rule held
 * in a state flow. observe reacts to each rule change and hands the comparing, reapplying and
 * reporting to enforceSafe. serializerFor, store and remove reject any other policy id.
 */
package sos.policy.volume

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.KSerializer
import sos.control.volume.VolumeManager
import sos.control.volume.fromSteps
import sos.policy.Enforcer
import sos.policy.enforceSafe
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation

class VolumeEnforcer(private val volumeManager: VolumeManager) : Enforcer<VolumeRule> {

    companion object Policies {

        val policy = Policy(id = "VOLUME", implementation = VolumeEnforcer::class)

    }

    /**
     * Null means no rule is active, and observe then emits nothing.
     */
    private val ruleState = MutableStateFlow(null as VolumeRule?)

    private val ruleSerializer = VolumeRule.serializer()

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
     * transformLatest cancels enforcement of the previous rule when a new one is stored. The
     * rule's volume is compared with the current volume scaled to 100. For example, a rule of 40
     * is satisfied by a level of 40 out of 100. apply converts back the same way, with fromSteps
     * and 100 steps.
     */
    override fun observe(): Flow<Violation<VolumeRule>> =
        ruleState.transformLatest { rule ->

            if (rule == null) emitAll(emptyFlow())
            else emitAll(
                enforceSafe(
                    rule = rule,
                    flowSupplier = { volumeManager.getVolumes().distinctUntilChanged() },
                    isSatisfied = { r: VolumeRule, volume -> r.volume == volume.scale(100) },
                    apply = { r: VolumeRule -> volumeManager.setVolume(fromSteps(r.volume, steps = 100)) },
                    violationProvider = { r: VolumeRule -> Violation(policy, r, ruleSerializer) }
                )
            )
        }


}
