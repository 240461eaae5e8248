/*
 * Enforces one date/time policy by keeping the latest rule in a state flow and giving enforceSafe
 * snapshots of the device's time zone and NTP server. store and remove update that flow. observe
 * switches to a new enforcement pipeline for each rule and emits nothing while no rule is set. The
 * pipeline pairs the default time zone ID with the observed NTP server and waits for a second of
 * quiet before passing the pair on. Only the policy with ID DATETIME is accepted, and any other ID
 * throws IllegalArgumentException.
 */
package sos.policy.time

import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import sos.control.time.TimeManager
import sos.control.time.TimeObserver
import sos.control.time.ntp.NtpManager
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.enforceSafe

class TimeEnforcer(
    private val timeObserver: TimeObserver,
    private val timeManager: TimeManager,
    private val ntps: NtpManager,
) : Enforcer<DateTimeRule> {
    /**
     * Null means no rule is stored, and observe then yields an empty flow.
     */
    private val ruleFlow = MutableStateFlow<DateTimeRule?>(null)
    private val ruleSerializer = DateTimeRule.serializer()

    override fun remove(policyId: String) = when (policyId) {
        policy.id -> {
            ruleFlow.value = null
        }
        else -> throw IllegalArgumentException(
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        )
    }

    /**
     * Setting a new rule restarts enforcement through flatMapLatest, but the state flow does not
     * re-emit a rule equal to the current one.
     */
    override fun store(rule: DateTimeRule, policyId: String) = when (policyId) {
        policy.id -> {
            ruleFlow.value = rule
        }
        else -> throw IllegalArgumentException(
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        )
    }

    override fun observe() = ruleFlow.flatMapLatest { rule ->
        when (rule) {
            // With no rule there is nothing to enforce, and flatMapLatest has already cancelled
            // the previous pipeline.
            null -> emptyFlow()
            else -> enforceSafe(
                rule = rule,
                flowSupplier = {
                    timeObserver.changeFlow()
                        .mergeWithDelayedStart { emit(Unit) } // Always try to enforce initial policy.
                        .combine(ntps.observeNtpServer()) { _, ntp ->
                            TimeZone.getDefault().id to ntp
                        }.debounce(1000) // Only enforce once an unambiguous set of changes occurs.
                        .distinctUntilChanged()
                },
                isSatisfied = { rule, (timezone, ntpServer) ->
                    (rule.timezone == null || rule.timezone == timezone) &&
                            (rule.ntpServer == null || rule.ntpServer == ntpServer)
                },
                apply = { rule ->
                    val errors = mutableListOf<Throwable>()
                    rule.timezone?.let { value ->
                        try {
                            // Each setting is tried on its own, so a failed zone change does not
                            // prevent the NTP change.
                            timeManager.setZone(value)
                        } catch (ce: CancellationException) {
                            // Cancellation is rethrown instead of being collected, so a cancelled
                            // coroutine stops rather than reporting a policy failure.
                            throw ce
                        } catch (error: Throwable) {
                            errors.add(error)
                        }
                    }
                    rule.ntpServer?.let { value ->
                        try {
                            ntps.setNtpServer(value)
                        } catch (ce: CancellationException) {
                            throw ce
                        } catch (error: Throwable) {
                            errors.add(error)
                        }
                    }
                    if (errors.isNotEmpty()) {
                        // Every collected error is attached as a suppressed exception, so if both
                        // setters fail the result is one RuntimeException with two suppressed
                        // causes.
                        RuntimeException("Failed to enforce time policy.").apply {
                            for (error in errors) {
                                addSuppressed(error)
                            }
                            throw this
                        }
                    }
                },
                violationProvider = { rule ->
                    Violation(policy, rule, ruleSerializer)
                },
            )
        }
    }

    /**
     * Returns the same serializer instance that violations use.
     */
    override fun serializerFor(policyId: String) = when (policyId) {
        policy.id -> ruleSerializer
        else -> throw IllegalArgumentException(
            "Unsupported policy: ${PolicyId.formatId(policyId)}"
        )
    }

    companion object Policies {
        /**
         * This is the only policy the enforcer handles, and every method checks the given ID
         * against it.
         */
        val policy = Policy(
            id = "DATETIME",
            implementation = TimeEnforcer::class,
        )
    }
}
