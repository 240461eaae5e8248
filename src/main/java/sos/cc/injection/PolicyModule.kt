/*
 * Wires up the policy subsystem: a registry built from a fixed list of enforcer policies, a JSON
 * configuration for the policy manager, and a DataStore that keeps PolicyRules in a file. The
 * companion functions are plain factories with no shared state. The generated factory classes
 * below call them whenever a value is requested.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import kotlinx.serialization.json.Json
import sos.policy.PolicyRegistry
import sos.policy.dagger.DaggerPolicyRegistry
import sos.policy.kiosk.KioskEnforcer
import sos.policy.manager.PolicyRules
import sos.policy.manager.PolicyRulesJsonSerializer
import sos.policy.packages.android.AndroidPackagesEnforcer
import sos.policy.screen.ScreenEnforcer
import sos.policy.time.TimeEnforcer
import sos.policy.timer.action.ActionTimerEnforcer
import sos.policy.timer.brightness.BrightnessEnforcer
import sos.policy.timer.power.PowerTimerEnforcer
import sos.policy.volume.VolumeEnforcer

abstract class PolicyModule {

  companion object {

    fun PolicyRegistry(factory: DaggerPolicyRegistry.Factory): PolicyRegistry = run {
      // Each enforcer contributes one policy, except ScreenEnforcer, which contributes two
      // (orientation and resolution); the factory receives the list in this order.
      val policies = listOf(
        VolumeEnforcer.policy,
        BrightnessEnforcer.policy,

        KioskEnforcer.REMOTE_CONTROL_POLICY,
        ActionTimerEnforcer.policy,
        TimeEnforcer.policy,

        AndroidPackagesEnforcer.policy,
        PowerTimerEnforcer.policy,

        ScreenEnforcer.orientationPolicy,
        ScreenEnforcer.resolutionPolicy
      )
      factory.create(policies)
    }

    fun PolicyManagerJson(): Json = Json {
      // Lets decoding skip JSON fields that the target class does not declare instead of failing
      // on them.
      ignoreUnknownKeys = true
    }

    /**
     * Stores the rules in "policy.json" under the app's DataStore directory, encoded and decoded
     * by PolicyRulesJsonSerializer.
     */
    fun PolicyManagerStore(context: Context): DataStore<PolicyRules> = DataStoreFactory.create(
      serializer = PolicyRulesJsonSerializer,
      produceFile = { context.dataStoreFile("policy.json") }
    )
  }
}
