/*
 * Reads policy violations from the manager's channel and reports each one as an
 * apply-policy-failed action. For each violation, the rule is encoded to JSON with that
 * violation's own serializer. An action built from the policy id and that JSON is then performed
 * before the next violation is received. Any exception in the loop ends the collection.
 */
package sos.notifier.policy

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import sos.cc.action.device.policy.ApplyPolicyFailed
import sos.cc.notifier.Notifier
import sos.policy.Violation
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyManagerImpl

import timber.log.Timber

class PolicyNotifier(
    private val policies: PolicyManager,
    private val actions: ApplyPolicyFailed.Factory,
) : Notifier {

    /**
     * The manager must be a PolicyManagerImpl or the cast throws. With receiveAsFlow, each
     * violation reaches only one collector if the channel is also read elsewhere.
     */
    override fun notify(scope: CoroutineScope, intervalHint: Flow<*>) = scope.launch(exceptionHandler) {
        (policies as PolicyManagerImpl).violations.receiveAsFlow()
            .collect { violation ->
                @Suppress("UNCHECKED_CAST")
                violation as Violation<Any>
                logger.v { "Will report policy: $violation" }

                val policyId = violation.policy.id
                val value = _Json.json.encodeToJsonElement(
                    serializer = violation.serializer,
                    value = violation.rule,
                )

                actions.create(policyId, value)
                    .perform()
            }
    }

    companion object {

        private val logger = Timber.tagged("PolicyNotifier")

        private val exceptionHandler = CoroutineExceptionHandler { _, t ->
            logger.e(t) { "Fatal error in notifier." }
        }
    }
}
