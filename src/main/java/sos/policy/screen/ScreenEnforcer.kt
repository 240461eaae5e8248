/*
 * Keeps at most one resolution rule and one orientation rule in state flows and turns them into a
 * stream of violations. store and remove pick the slot by policy id and set or clear it. observe
 * maps each slot through flatMapLatest into an enforceSafe run. That run checks the live screen
 * value against the rule and applies the rule through ScreenResolution or OrientationLock.
 */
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
import kotlinx.serialization.KSerializer

class ScreenEnforcer(
    private val screenResolution: ScreenResolution,
    private val orientationLock: OrientationLock
) : Enforcer<ScreenRule> {

    /**
     * Null means no resolution rule is active, so observe emits nothing for this slot until a rule
     * is stored.
     */
    private val resolutionState = MutableStateFlow<ResolutionRule?>(null)
    private val orientationState = MutableStateFlow<OrientationRule?>(null)

    override fun store(rule: ScreenRule, policyId: String) {
        when (policyId) {
            // A rule of the other subtype fails this cast with a ClassCastException.
            resolutionPolicy.id -> resolutionState.value = rule as ResolutionRule
            orientationPolicy.id -> orientationState.value = rule as OrientationRule
            else -> throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
        }
    }

    override fun remove(policyId: String) {
        when (policyId) {
            // Clearing the slot makes flatMapLatest in observe cancel the enforcement that is
            // running for it.
            resolutionPolicy.id -> resolutionState.value = null
            orientationPolicy.id -> orientationState.value = null
            else -> throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
        }
    }

    /**
     * The cast is unchecked, so the serializer returned decodes only the subtype that matches the
     * given id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serializerFor(policyId: String) = when (policyId) {
        resolutionPolicy.id -> ResolutionRule.serializer()
        orientationPolicy.id -> OrientationRule.serializer()
        else -> throw IllegalArgumentException("Unsupported policy: ${PolicyId.formatId(policyId)}")
    } as KSerializer<ScreenRule>

    /**
     * Both slots are enforced concurrently, and each flatMapLatest drops its previous enforcement
     * whenever its rule is replaced.
     */
    override fun observe(): Flow<Violation<*>> = merge(
        resolutionState.flatMapLatest { rule ->
            if (rule == null) return@flatMapLatest emptyFlow()
            // The framerate is zeroed on both sides after rounding, so only width and height
            // decide the match. A rule of 1920x1080 at 60 is met by a screen at 1920x1080 at 30,
            // though apply still requests the rule's framerate.
            enforceSafe(
                rule = rule,
                flowSupplier = { screenResolution.resolutionFlow },
                isSatisfied = { rule, current: Resolution ->
                    val expected = Resolution(rule.width, rule.height, rule.framerate).roundFramerate(2)
                    val actual = current.roundFramerate(2)
                    // The refresh rate is left out of the comparison
                    val expectedSize = if (expected.framerate != 0f) Resolution(expected.width, expected.height, 0f) else expected
                    val actualSize = if (actual.framerate != 0f) Resolution(actual.width, actual.height, 0f) else actual
                    expectedSize == actualSize
                },
                apply = { rule ->
                    screenResolution.setResolution(
                        Resolution(rule.width, rule.height, rule.framerate)
                    )
                },
                violationProvider = { Violation(resolutionPolicy, it, ResolutionRule.serializer()) }
            )
        },

        orientationState.flatMapLatest { rule ->
            if (rule == null) return@flatMapLatest emptyFlow()
            enforceSafe(
                rule = rule,
                flowSupplier = { orientationLock.getOrientationFlow() },
                isSatisfied = { rule, current: Orientation -> rule.toOrientation() == current },
                apply = { rule ->
                    with(rule.toOrientation()) {
                        // Unlocked releases the lock, and any Locked value is passed on as the
                        // target orientation.
                        when (this) {
                            Orientation.Unlocked -> orientationLock.unlock()
                            is Orientation.Locked -> orientationLock.setLockedOrientation(this)
                        }
                    }
                },
                violationProvider = { Violation(orientationPolicy, it, OrientationRule.serializer()) }
            )
        }
    )

    /**
     * The ids of these two policies are the only keys that store, remove and serializerFor accept.
     */
    companion object Policies {
        val resolutionPolicy = Policy("RESOLUTION", ScreenEnforcer::class)
        val orientationPolicy = Policy("ORIENTATION", ScreenEnforcer::class)
    }
}
