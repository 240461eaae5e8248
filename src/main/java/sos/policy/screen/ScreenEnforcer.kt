package sos.policy.screen

import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolution
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

class ScreenEnforcer(
    private val screenResolution: ScreenResolution,
    private val orientationLock: OrientationLock
) : Enforcer<ScreenRule> {

    /**
     * Null means no rule is stored; a StateFlow skips values equal to the current one, so storing
     * an identical rule does not restart enforcement.
     */
    private val resolutionState = MutableStateFlow<ResolutionRule?>(null)
    private val orientationState = MutableStateFlow<OrientationRule?>(null)

    override fun store(rule: ScreenRule, policyId: PolicyId) {
        when (policyId) {
            // The cast throws ClassCastException if the rule's subtype does not match its policy
            // id.
            resolutionPolicy.id -> resolutionState.value = rule as ResolutionRule
            orientationPolicy.id -> orientationState.value = rule as OrientationRule
            else -> throw IllegalArgumentException("Unsupported policy: $policyId")
        }
    }

    override fun remove(policyId: PolicyId) {
        when (policyId) {
            resolutionPolicy.id -> resolutionState.value = null
            orientationPolicy.id -> orientationState.value = null
            else -> throw IllegalArgumentException("Unsupported policy: $policyId")
        }
    }

    override fun serializerFor(policyId: PolicyId) = when (policyId) {
        resolutionPolicy.id -> ResolutionRule.serializer()
        orientationPolicy.id -> OrientationRule.serializer()
        else -> throw IllegalArgumentException("Unsupported policy: $policyId")
    }

    /**
     * flatMapLatest cancels the previous rule's enforcement when a new rule arrives; a null rule
     * emits nothing, so removal stops watching.
     */
    override fun observe(): Flow<Violation<*>> = merge(
        resolutionState.flatMapLatest { rule ->
            if (rule == null) return@flatMapLatest emptyFlow()
            // Sizes are rounded to two decimals and compared with the refresh rate zeroed, so
            // 1920x1080 at 60 complies with 1920x1080 at 50, while enforcing still requests the
            // rule's refresh rate.
            rule.enforceSafe(
                settings = { screenResolution.reader.resolutionFlow() },
                compliesWith = { current ->
                    val expected = Resolution(rule.width, rule.height, rule.refreshRate).rounded(2)
                    val actual = current.rounded(2)
                    // The refresh rate is left out of the comparison
                    val expectedSize = if (expected.refreshRate != 0f) expected.copy(refreshRate = 0f) else expected
                    val actualSize = if (actual.refreshRate != 0f) actual.copy(refreshRate = 0f) else actual
                    expectedSize == actualSize
                },
                enforce = {
                    screenResolution.writer.setResolution(
                        Resolution(rule.width, rule.height, rule.refreshRate)
                    )
                },
                violation = { Violation(resolutionPolicy, it, ResolutionRule.serializer()) }
            )
        },

        orientationState.flatMapLatest { rule ->
            if (rule == null) return@flatMapLatest emptyFlow()
            rule.enforceSafe(
                settings = { orientationLock.orientationFlow },
                compliesWith = { rule.toOrientation() == it },
                enforce = {
                    with(rule.toOrientation()) {
                        // Unlocked releases the lock rather than setting a locked orientation.
                        when (this) {
                            Orientation.Unlocked -> orientationLock.unlock()
                            is Orientation.Locked -> orientationLock.setLockedOrientation(this)
                        }
                    }
                },
                violation = { Violation(orientationPolicy, it, OrientationRule.serializer()) }
            )
        }
    )

    /**
     * These ids route store, remove and serializerFor; each id must appear in all three.
     */
    companion object Policies {
        private val resolutionPolicy = Policy(PolicyId("RESOLUTION"), ScreenEnforcer::class)
        private val orientationPolicy = Policy(PolicyId("ORIENTATION"), ScreenEnforcer::class)
    }
}
