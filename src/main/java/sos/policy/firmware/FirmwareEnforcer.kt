/*
 * Enforces one firmware-version policy. store and remove set or clear the current rule, and
 * observe turns each rule change into a check of the device's firmware version. The state flow
 * holds at most one rule, so a newly stored rule replaces the old one. flatMapLatest then cancels
 * the work still running for the previous rule. The check is handed to enforceSafe with four
 * pieces: a version supplier, an exact-match test, an update action and a violation factory.
 */
package sos.policy.firmware

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import sos.control.firmware.update.helper.DownloadSpec
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.device.info.DeviceInfoProvider
import sos.device.info.FirmwareFormat
import sos.policy.Enforcer
import sos.policy.enforceSafe
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation

class FirmwareEnforcer(
    private val deviceInfo: DeviceInfoProvider,
    private val firmwareUpdater: FirmwareUpdateHelper2,
) : Enforcer<FirmwareRule> {

    companion object {
        val policy = Policy("FIRMWARE_VERSION", FirmwareEnforcer::class)
    }

    /**
     * Null means no rule is stored, and no rule is stored until store is first called.
     */
    private val currentRule = MutableStateFlow<FirmwareRule?>(null)
    private val ruleSerializer = FirmwareRule.serializer()


    override fun serializerFor(policyId: String): KSerializer<FirmwareRule> {
        // Only this enforcer's single policy id is accepted; any other id throws
        // IllegalArgumentException. The same check guards remove and store.
        require(policyId == policy.id) { "Unsupported policy: ${PolicyId.formatId(policyId)}" }
        return ruleSerializer
    }

    override fun remove(policyId: String) {
        require(policyId == policy.id) { "Unsupported policy: ${PolicyId.formatId(policyId)}" }

        // Setting the rule to null makes observe switch to an empty flow, which stops enforcement.
        currentRule.value = null
    }

    override fun store(rule: FirmwareRule, policyId: String) {
        require(policyId == policy.id) { "Unsupported policy: ${PolicyId.formatId(policyId)}" }

        currentRule.value = rule
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observe(): Flow<Violation<FirmwareRule>> =
        currentRule.flatMapLatest { rule ->
            if (rule == null) {
                emptyFlow()
            } else {
                enforceSafe(
                    rule = rule,
                    flowSupplier = { flow { emit(FirmwareFormat.safeFirmware(deviceInfo)) } },
                    isSatisfied = { rule: FirmwareRule, currentVersion -> rule.version == currentVersion },
                    apply = { r: FirmwareRule ->
                        // Each enforcement attempt gets a time-based update ID
                        val updateId = "policy_${System.currentTimeMillis()}"
                        firmwareUpdater.updateFirmware(updateId, null, DownloadSpec.ByVersion(r.version))
                    },
                ) { rule: FirmwareRule -> Violation(policy, rule, ruleSerializer) }
            }
        }
}
