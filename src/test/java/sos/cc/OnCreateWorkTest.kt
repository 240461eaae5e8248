package sos.cc

import androidx.datastore.core.DataStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sos.control.power.backuprestart.BackupRestart
import sos.policy.manager.PolicyManagerImpl
import sos.policy.manager.PolicyRules

/** J68: once the device is set up, the service's start-up work starts the backup-restart checks. */
@RunWith(RobolectricTestRunner::class)
class OnCreateWorkTest {

	@Test
	fun startUpWorkStartsBackupRestartChecks() {
		val checking = CompletableDeferred<Unit>()
		// Built, not created: no injection runs, the fields used are set here.
		val service = Robolectric.buildService(SosService::class.java).get().also {
			it.policyManager = PolicyManagerImpl(emptySet(), Json, object : DataStore<PolicyRules> {
				override val data = MutableStateFlow(PolicyRules(emptyMap()))
				override suspend fun updateData(transform: suspend (PolicyRules) -> PolicyRules) = transform(data.value)
			})
			it.backupRestart = object : BackupRestart {
				override fun startChecking(launcher: CoroutineScope): Job = Job().also { checking.complete(Unit) }
			}
		}
		// The network manager is not set, so its task fails and ends the work once started.
		runBlocking { runCatching { coroutineScope { onCreateWork(service) } } }
		assertTrue(checking.isCompleted)
	}
}
