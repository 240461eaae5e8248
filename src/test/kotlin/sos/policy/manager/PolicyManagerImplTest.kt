package sos.policy.manager

import androidx.datastore.core.DataStore
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import sos.policy.dagger.DaggerPolicyRegistry

@RunWith(RobolectricTestRunner::class)
class PolicyManagerImplTest {
    private class VolumeLikeEnforcer : Enforcer<String> {
        val calls = MutableStateFlow(listOf<String>())
        val violations = MutableSharedFlow<Violation<*>>(replay = 1)

        override fun serializerFor(policyId: String): KSerializer<String> = String.serializer()
        override fun remove(policyId: String) { calls.value += "remove $policyId" }
        override fun store(rule: String, policyId: String) {
            calls.value += "store $policyId=$rule"
            // The device refuses the rule "loud", so it is reported as violated.
            if (rule == "loud") violations.tryEmit(Violation(policy, rule, String.serializer()))
        }
        override fun observe(): Flow<Violation<*>> = violations

        companion object {
            val policy = Policy("VOLUME", VolumeLikeEnforcer::class)
        }
    }

    private class MemoryStore : DataStore<PolicyRules> {
        val state = MutableStateFlow(PolicyRules(emptyMap()))
        override val data: Flow<PolicyRules> = state
        override suspend fun updateData(transform: suspend (t: PolicyRules) -> PolicyRules): PolicyRules =
            transform(state.value).also { state.value = it }
    }

    @Test
    fun violatedRuleIsReportedAndDisabled() = runBlocking {
        val enforcer = VolumeLikeEnforcer()
        val registry = DaggerPolicyRegistry(
            mapOf(VolumeLikeEnforcer::class.java to Provider<Enforcer<*>> { enforcer }),
            listOf(VolumeLikeEnforcer.policy),
        )
        val store = MemoryStore()
        val manager = PolicyManagerImpl(setOf(registry), Json, store)

        val job = manager.startEnforcing(this)
        manager.replaceRules(PolicyRules(mapOf(PolicyId("VOLUME") to JsonPrimitive("loud")), updatedAt = 1))

        val violation = withTimeout(5_000) { manager.violations.receive() }
        assertEquals("VOLUME" to "loud", violation.policy.id to violation.rule)
        withTimeout(5_000) { enforcer.calls.first { "remove VOLUME" in it } }
        assertEquals(setOf(PolicyId("VOLUME")), store.state.value.disabledPolicies)
        assertEquals(listOf("store VOLUME=loud", "remove VOLUME"), enforcer.calls.value.takeLast(2))
        job.cancel()
        coroutineContext.cancelChildren()
    }
}
