/*
 * Keeps installed Android packages in line with a stored packages rule by installing and
 * uninstalling apps until the device matches it. store and remove set a state flow, and observe
 * switches to each non-null rule, passing it and the installed-package flow to enforceSafeOps
 * together with a lambda that computes operations and a lambda that runs them. Operations in
 * flight are tracked per package name, so an unchanged operation keeps running, a changed one
 * replaces the old job, and one for a package that is no longer targeted is cancelled. normalize
 * keeps at most one install candidate per package, filtered by SDK level, target SDK and ABI.
 */
package sos.policy.packages.android

import android.os.Build
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.KSerializer
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.control.pm.install.helper.DownloadSpec
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.VerifySpec
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.helper.PackageUninstallHelper
import sos.extra.android.build.compat.BuildCompat
import sos.extra.kotlinx.coroutines.flatMapLatestNotNull
import sos.info.packages.InstalledPackage
import sos.info.packages.PackageList
import sos.policy.Enforcer
import sos.policy.enforceSafeOps
import sos.policy.Policy
import sos.policy.PolicyId
import sos.policy.Violation
import timber.log.Timber

class AndroidPackagesEnforcer(
  private val list: PackageList,
  private val installHelper: PackageInstallHelper2,
  private val uninstallHelper: PackageUninstallHelper,
  private val installHelperOptions: PackageModule_Companion_InstallHelperOptionsFactory,
  private val uninstaller: javax.inject.Provider<PackageUninstaller>,
) : Enforcer<PackagesRule> {

  /**
   * Holds the rule to enforce, or null when none is stored; observe passes only non-null values on
   * to enforcement.
   */
  private val ruleFlow = MutableStateFlow<PackagesRule?>(null)

  private val serializer = PackagesRule.serializer()

  /**
   * Only the single PACKAGES policy is supported, so any other id throws IllegalArgumentException
   * here, as it does in remove and store.
   */
  override fun serializerFor(policyId: String): KSerializer<PackagesRule> {
    if (policyId != policy.id) {
      throw IllegalArgumentException("Unsupported policy: $policyId")
    }
    return serializer
  }

  override fun remove(policyId: String) {
    if (policyId != policy.id) {
      throw IllegalArgumentException("Unsupported policy: $policyId")
    }
    ruleFlow.value = null
  }

  override fun store(rule: PackagesRule, policyId: String) {
    if (policyId != policy.id) {
      throw IllegalArgumentException("Unsupported policy: $policyId")
    }
    ruleFlow.value = rule
  }

  override fun observe(): Flow<Violation<*>> = flow {
    // Children of a supervisor scope fail independently, so one failed operation job does not
    // cancel the other operations started in this scope.
    supervisorScope {
      // Maps each package name to its current operation and that operation's job. Entries are
      // added just before a job starts and removed when it ends.
      val opsMap = MutableStateFlow<Map<String, Pair<PackageOp, Deferred<Unit>>>>(emptyMap())

      ruleFlow.flatMapLatestNotNull { activeRule ->
        enforceSafeOps(
          activeRule,
          { list.installedPackagesFlow },
          { rule: PackagesRule, currentSettings: List<InstalledPackage> ->
            val normalized = rule.normalize()
            if (logger.isLoggable(Log.DEBUG, null)) logger.rawLog(Log.DEBUG, null, null, normalized.toString())

            buildList<PackageOp> {
              val installed = currentSettings.associateBy { it.packageName }

              for ((packageName, toInstall) in normalized.toInstall) {
                val installedPackage = installed[packageName]
                // Install if missing or out of date
                val op = if (installedPackage != null && installedPackage.versionCode >= toInstall.specs.versionCode) {
                  null
                } else {
                  InstallPackage(
                    packageName,
                    DownloadSpec.ByOrganization(
                      toInstall.ownerOrganizationUid,
                      toInstall.packageName,
                      toInstall.buildHash,
                    ),
                    VerifySpec(packageName),
                  )
                }
                if (op != null) add(op)
              }

              // Only uninstall what is actually installed
              for (packageName in normalized.toUninstall.intersect(installed.keys)) {
                add(UninstallPackage(packageName))
              }
            }
          },
          { ops: List<PackageOp> ->
            val keepAlive = ops.map { it.packageName }.toSet()

            // Cancel stale ops
            for ((_, stale) in opsMap.value - keepAlive) {
              stale.second.cancel()
            }

            // Uninstall before installing when possible, otherwise after
            val ordered = buildList<PackageOp> {
              // Each uninstall is added once, either before or after the installs, provided
              // canUninstallPackage gives the same answer at both checks.
              if (uninstaller.get().canUninstallPackage()) {
                for (op in ops) if (op is UninstallPackage) add(op)
              }
              for (op in ops) if (op is InstallPackage) add(op)
              if (!uninstaller.get().canUninstallPackage()) {
                for (op in ops) if (op is UninstallPackage) add(op)
              }
            }

            // Operations are awaited one at a time, so the next one starts only after the previous
            // one finishes.
            for (op in ordered) {
              // Only run op if it's new or has changed
              val existing = opsMap.value[op.packageName]
              // An equal operation already tracked for this package is left to keep running
              // instead of being restarted.
              if (existing != null && existing.first == op) {
                if (logger.isLoggable(Log.DEBUG, null)) logger.rawLog(Log.DEBUG, null, null, "⚙️ No change: $op")
                continue
              }
              // A different operation for the same package replaces the old one, so the old job is
              // cancelled first.
              existing?.second?.cancel()
              awaitManagedOp(op, opsMap)
            }
          },
        ) { rule: PackagesRule ->
          Violation(policy, rule, serializer)
        }
      }.collect(this@flow)
    }
  }

  private suspend fun CoroutineScope.awaitManagedOp(
    op: PackageOp,
    opsMap: MutableStateFlow<Map<String, Pair<PackageOp, Deferred<Unit>>>>,
  ) {
    // Lazy start means the job runs only when awaited, after it has been put in opsMap. This way
    // the removal in finally always happens after the job was added.
    val job = async(start = CoroutineStart.LAZY) {
      try {
        if (logger.isLoggable(Log.DEBUG, null)) logger.rawLog(Log.DEBUG, null, null, "🚀 Starting: $op")
        awaitOp(op)
        if (logger.isLoggable(Log.DEBUG, null)) logger.rawLog(Log.DEBUG, null, null, "🏁 Finished: $op")
      } catch (e: CancellationException) {
        if (logger.isLoggable(Log.DEBUG, null)) logger.rawLog(Log.DEBUG, null, null, "🛑 Canceling: $op")
        throw e
      } finally {
        // Runs on success, failure and cancellation, so a finished job never stays in the map.
        opsMap.update { it - op.packageName }
      }
    }
    opsMap.update { it + (op.packageName to (op to job)) }
    job.await()
  }

  /**
   * A false result from either helper becomes an IllegalStateException through check. Any other
   * operation type does nothing.
   */
  private suspend fun awaitOp(op: PackageOp) {
    val passed = when (op) {
      is InstallPackage -> installHelper.installPackage(
        op.packageName,
        null,
        op.downloadSpec,
        op.verifySpec,
        installHelperOptions.get(),
      )
      is UninstallPackage -> uninstallHelper.uninstallPackage(op.packageName)

      // Not an actionable operation
      else -> return
    }
    check(passed) { "Failed to $op." }
  }

  companion object Policies {
    private val logger = Timber.tagged("AndroidPackagesEnforcer")

    val policy = Policy("PACKAGES", AndroidPackagesEnforcer::class)

    /**
     * Packages named for uninstall win. If app x is in both lists, it is only uninstalled.
     */
    private fun PackagesRule.normalize(): NormalizedAndroidPackageRule {
      val uninstallNames = toUninstall.map { it.specs.packageName }.toSet()

      // Candidates are grouped by package name. After filtering and sorting by rulesComparator,
      // the first one is kept, and a package with no candidates left is dropped.
      val installs = toInstall.groupBy { it.specs.packageName }
        .mapValues { (_, candidates) ->
          candidates
            // Only accept android apps that can be installed on the current API level
            .filter { elem -> elem.specs.minSdkVersion <= Build.VERSION.SDK_INT }
            // Only accept apps that target the minimum api we want to support
            .filter { elem -> elem.specs.targetSdkVersion >= BuildCompat.minSupportedTargetSdk }
            .filter { it.keepAbi() }
            .sortedWith(rulesComparator)
        }
        // Packages marked for uninstall are never installed
        .filterKeys { it !in uninstallNames }
        .filterValues { it.isNotEmpty() }
        .mapValues { it.value.first() }

      return NormalizedAndroidPackageRule(installs, uninstallNames)
    }

    /**
     * Accepts a candidate when it lists no ABIs, or when its ABIs fit the device according to the
     * multiArch rule below.
     */
    private fun ToInstall.keepAbi(): Boolean {
      if (specs.supportedAbis.isEmpty()) {
        // If the app doesn't request an ABI requirement, just install it.
        return true
      }

      val abis = specs.supportedAbis
      // For multiArch on API 21 or higher, each non-empty device ABI list must share at least one
      // ABI with the app. For example, a device with 32-bit armeabi-v7a and 64-bit arm64-v8a
      // rejects an app that lists only arm64-v8a.
      return if (Build.VERSION.SDK_INT >= 21 && specs.multiArch) {
        // Multiarch apps must match both the 32-bit and the 64-bit ABIs the device supports
        val abis32 = BuildCompat.supportedAbis32Bit
        if (abis32.isNotEmpty() && abis32.intersect(abis).isEmpty()) return false
        val abis64 = BuildCompat.supportedAbis64Bit
        !(abis64.isNotEmpty() && abis64.intersect(abis).isEmpty())
      } else {
        // If not multiarch, we can only install those that have our ABI
        BuildCompat.supportedAbis.intersect(abis).isNotEmpty()
      }
    }
  }
}
