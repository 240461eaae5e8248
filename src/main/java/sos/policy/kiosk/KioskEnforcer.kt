/*
 * Keeps kiosk mode set to the opposite of the stored remote control rule. store and remove replace
 * the single rule held in a shared state flow. observe switches to a new enforcement flow on each
 * rule change, dropping the previous one, and emits nothing while no rule is held. Any policy id
 * other than REMOTE_CONTROL throws IllegalArgumentException.
 */
package sos.policy.kiosk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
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
	 * Despite the nullable return type, unknown ids throw instead of returning null.
	 */
	override fun serializerFor(policyId: String) : KSerializer<RemoteControlRule>? = when(policyId) { 
		REMOTE_CONTROL_POLICY.id -> RemoteControlRule.serializer()
		else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
	}

	/**
	 * Null means no rule is stored, so observe emits nothing until store is called.
	 */
	private val ruleState: MutableStateFlow<RemoteControlRule?> = MutableStateFlow(null)

	private val ruleSerializer: KSerializer<RemoteControlRule> = RemoteControlRule.serializer()

	override fun remove(policyId: String) {
		when(policyId) {
			// The null makes observe switch to emptyFlow, ending enforcement of the old rule.
			REMOTE_CONTROL_POLICY.id -> ruleState.value = null
			else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
		}
	}

	override fun store(rule: RemoteControlRule, policyId: String) {
		when(policyId) {
			// StateFlow drops a value equal to the current one, so storing an equal rule does not
			// restart enforcement.
			REMOTE_CONTROL_POLICY.id -> ruleState.value = rule
			else -> throw IllegalArgumentException("Unsupported policy: $policyId") 
		}
	}
	
	/**
	 * Example: with enabled true, a kiosk emission of true gives !true == true, which is false, so
	 * apply turns kiosk mode off.
	 */
	override fun observe(): Flow<Violation<RemoteControlRule>> =
		ruleState.flatMapLatest { rule -> 
			rule?.let { rule -> 
				enforceSafe(
					rule = rule,
					flowSupplier = { kiosk.kioskModeEnabledFlow().distinctUntilChanged() },
					// Remote control on means kiosk mode off, so the rule holds when they differ.
					isSatisfied = { policy, current -> !current == policy.enabled },
					apply = { policy -> kiosk.setKioskModeEnabled(!policy.enabled) },
					violationProvider = { Violation(REMOTE_CONTROL_POLICY, it, ruleSerializer) }
				)
			} ?: emptyFlow()
		}

	companion object Policies { 
		val REMOTE_CONTROL_POLICY = Policy("REMOTE_CONTROL", KioskEnforcer::class)
	}
}
