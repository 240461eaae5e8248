package sos.policy.kiosk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.serialization.KSerializer
import sos.control.kiosk.KioskManager
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe

/**
 * Implementation of the `REMOTE_CONTROL` policy. 
 *
 * @param kiosk The underlying kiosk mode controller. 
 */ 
class KioskEnforcer(private val kiosk: KioskManager) : Enforcer<RemoteControlRule> {

	/**
	 * Only REMOTE_CONTROL is accepted; any other id throws instead of returning null.
	 */
	override fun serializerFor(policyId: PolicyId) : KSerializer<RemoteControlRule>? = when(policyId) { 
		REMOTE_CONTROL_POLICY.id -> RemoteControlRule.serializer()
		else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
	}

	/**
	 * Null means no rule is stored, so violations emits nothing until store is called.
	 */
	private val ruleState: MutableStateFlow<RemoteControlRule?> = MutableStateFlow(null)

	private val ruleSerializer: KSerializer<RemoteControlRule> = RemoteControlRule.serializer()

	override fun remove(policyId: PolicyId) {
		when(policyId) {
			REMOTE_CONTROL_POLICY.id -> ruleState.value = null
			else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
		}
	}

	/**
	 * StateFlow ignores a value equal to the current one, so storing an identical rule does not
	 * restart enforcement.
	 */
	override fun store(rule: RemoteControlRule, policyId: PolicyId) {
		when(policyId) {
			REMOTE_CONTROL_POLICY.id -> ruleState.value = rule
			else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
		}
	}
	
	/**
	 * Each new rule cancels enforcement of the previous one, and remove stops it entirely.
	 */
	override val violations: Flow<Violation<RemoteControlRule>>
		get() = ruleState.flatMapLatest { rule -> 
			rule?.let { rule -> 
				enforceSafe(
					policy = rule,
					observe = { FlowKt.l(kiosk.kioskModeEnabledFlow()) },
					checkViolation = { policy, current -> !current == policy.enabled },
					remediate = { policy -> kiosk.setKioskModeEnabled(!policy.enabled) },
					createViolation = { Violation(REMOTE_CONTROL_POLICY, it, ruleSerializer) }
				)
			} ?: emptyFlow()
		}

	companion object Policies { 
		val REMOTE_CONTROL_POLICY = Policy("REMOTE_CONTROL", KioskEnforcer::class)
	}
}
