/*
 * Applies stored policy rules to enforcers and disables any policy whose enforcer reports a
 * violation. startEnforcing maps each policy id to an enforcer from the registries, then starts
 * two collectors in the caller's scope. The first merges all enforcers' violation flows, forwards
 * each violation to the violations channel and marks that policy disabled in the store. The second
 * reapplies the full rule set on every store emission. replaceRules writes new rules but keeps
 * earlier disablements only for unchanged policies within the same revision.
 */
package sos.policy.manager

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import sos.policy.Enforcer
import sos.policy.PolicyId
import sos.policy.PolicyRegistry
import sos.policy.Violation
import sos.policy.dagger.DaggerPolicyRegistry
import timber.log.Timber

class PolicyManagerImpl(
  private val registries: Set<PolicyRegistry>,
  private val json: Json,
  internal val store: DataStore<PolicyRules>,
) : PolicyManager {

  @Synchronized
  override fun startEnforcing(scope: CoroutineScope): Job {
    val existing = enforcingJob.get()
    // Only the first call per instance succeeds, because the stored job is never reset, not even
    // after it completes.
    if (existing != null) throw IllegalStateException("Already enforcing!")

    val job = scope.launch {

      val allEnforcers = LinkedHashMap<PolicyId, Enforcer<*>>()
      for (registry in registries) {
        // Any registry of another PolicyRegistry type makes this cast throw inside the launched
        // coroutine.
        registry as DaggerPolicyRegistry
        // One enforcer instance per enforcer class, shared by all of its policies
        val enforcers = registry.policies.map { it.implementation }.distinct()
          .associateWith { enforcer -> registry.enforcers.getValue(enforcer.java).get() }
        // If two registries declare the same id, the later registry's enforcer overwrites the
        // earlier one.
        allEnforcers.putAll(registry.policies.associate { PolicyId(it.id) to enforcers.getValue(it.implementation) })
      }

      // Both collectors are launched in the caller's scope rather than inside job, so job
      // completes after setup while they keep running.
      allEnforcers.values.map { it.observe() }
        .merge()
        .onEach { violation ->
          Timber.v("$violation")
          // With DROP_OLDEST this send does not suspend; once 10 violations are buffered, the
          // oldest one is discarded.
          violations.send(violation)
          // Writing the disabled set triggers a new store emission, which makes the collector
          // below call remove for this policy.
          disablePolicy(PolicyId(violation.policy.id))
        }
        .launchIn(scope)


      store.data
        .onEach { rules ->
          if (allEnforcers.isNotEmpty()) {
            val activePolicies = rules.policies - rules.disabledPolicies
            // Every enforced id defaults to null and the active rules override it. For example,
            // enforcers for A and B with active rules {A: x} give {A: x, B: null}, so A is stored
            // and B is removed.
            val allPolicies = allEnforcers.keys.associateWith<PolicyId, JsonElement?> { null } + activePolicies

            val exceptions = arrayListOf<Throwable>()
            try {
              allPolicies.forEach { (id, serializedRules) ->
                try {
                  @Suppress("UNCHECKED_CAST")
                  val enforcer = allEnforcers[id] as Enforcer<Any>?

                  if (enforcer != null) {

                    if (serializedRules != null) {
                      @Suppress("UNCHECKED_CAST")
                      val deserializer = enforcer.serializerFor(id.id) as KSerializer<Any>
                      val decoded = json.decodeFromJsonElement(deserializer, serializedRules)
                      enforcer.store(decoded, id.id)
                    } else {
                      enforcer.remove(id.id)
                    }
                  } else {
                    Timber.w("No enforcer for policy $id.")
                  }

                } catch (e: Throwable) {
                  exceptions.add(e)
                }
              }
            } finally {
              // Failures are gathered per policy so one bad policy cannot stop the others from
              // being applied, then logged together so later store updates are still applied.
              if (exceptions.isNotEmpty()) {
                exceptions.forEach { Timber.e(it) }
              }
            }

            Timber.i("Applied rules: " + activePolicies.entries.joinToString("\n", "\n", "\n---"))
          } else {
            Timber.i("No enforcers.")
          }
        }
        .catch { error ->
          if (error is ApplyRulesFailed) {
            error.rules.forEach { if (it != null) Timber.e(it) }
          } else {
            Timber.e(error)
          }
        }
        .launchIn(scope)
      Timber.i("Started enforcing!")
    }
    enforcingJob.set(job)
    return job
  }

  override suspend fun replaceRules(rules: PolicyRules) {
    // For example, if the revision is the same and A was disabled, A stays disabled only while its
    // JSON is unchanged. A new revision takes rules.disabledPolicies as given.
    store.updateData { cur ->
      // Policies stay disabled only within the same rules revision and while unchanged
      rules.copy(
        disabledPolicies =
          if (cur.updatedAt == rules.updatedAt && cur.assignedAt == rules.assignedAt)
            rules.policies.keys.filter { cur.policies[it] == rules.policies[it] && cur.disabledPolicies.contains(it) }.toSet()
          else rules.disabledPolicies,
      )
    }
  }

  private suspend fun disablePolicy(policyId: PolicyId) {
    store.updateData { cur -> cur.copy(disabledPolicies = cur.disabledPolicies + policyId) }
    Timber.i("Disabled policy: $policyId")
  }

  private val enforcingJob = AtomicReference<Job?>(null)

  /**
   * Violations that no consumer has received are kept in a buffer of at most 10, newest first.
   */
  internal val violations = Channel<Violation<*>>(capacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
