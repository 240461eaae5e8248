/*
 * Sends a DATETIME rule through the command processor and waits until the policy store holds it.
 * It then starts the service's create work and an authenticated connection watch on a background
 * scope. Outgoing actions collect in a thread-safe list that is polled for the failure report,
 * whose args are checked, and then the store is polled until the rule shows as disabled. The
 * finally block closes the subscription and cancels the scope even when an assertion fails.
 */
package sos.notifier.policy

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.SosService
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.onCreateWork
import sos.cc.socket.IncomingActionProcessorImpl
import sos.cc.start.Host
import sos.cc.watchConnection
import sos.platform.action.PlatformAction
import sos.policy.PolicyId

/**
 * J66: a rule the device can't apply (a time zone, with no time manager permitted to set it), sent
 * by the platform, is reported back as Device.Policy.ApplyPolicyFailed by SosService's policy
 * notifier over the main graph's enforcing manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["sos.notifier.policy"]) // the agent's own Application is attached below, never started; a class loader of its own (other graph tests leave work running)
class PolicyViolationReportTest {

	@Test
	fun timeZoneRuleNoManagerMaySetIsReportedToThePlatform() {
		Host.device(true)
		val application = Host.application()
		val main = MainProcessComponentImpl(application)
		// Built but not created; the main graph's injector fills its fields so onCreateWork can
		// run on it outside the service lifecycle.
		val service = Robolectric.buildService(SosService::class.java).get().also { main.androidInjector.inject(it) }
		// SupervisorJob keeps one failing coroutine from cancelling the other, and Default runs
		// both off the test thread, which only sleeps and polls.
		val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
		// Copy-on-write because the subscription adds from other threads while the test thread
		// iterates.
		val sent = CopyOnWriteArrayList<PlatformAction>()
		val subscription = main.platformGraph.outgoingActionBufferProvider.get().subscribe { sent += it }
		try {
			// The platform's rules arrive first (the command runs on its own), then the service starts enforcing them.
			IncomingActionProcessorImpl(main.commandGraph.commands.get()).process(PlatformAction("Device.Policy.UpdateDevicePolicyItems", buildJsonObject {
				putJsonArray("items") { addJsonObject { put("type", "DATETIME"); putJsonObject("value") { put("timezone", "Pacific/Chatham") } } }
				put("updatedAt", 1)
			}, uid = "u-1"))
			// Each check reads the store anew: DataStore 1.1.1's data flow, started while a write is under way, takes the
			// write's version with the file's old content and drops the written value, so one collection can wait forever.
			val store = main.serviceGraph.policyManagerProvider.get().store
			runBlocking { withTimeout(20_000) { while (store.data.first().policies.isEmpty()) delay(100) } }
			scope.launch { onCreateWork(service) }
			scope.launch { service.watchConnection(SosService.Connection.Authenticated("http://localhost/".toHttpUrl(), "platform")) }
			// A 30-second wall-clock deadline; when it passes, the loop ends and the assertion
			// below fails.
			val end = System.currentTimeMillis() + 30_000
			while (sent.none { it.type == "Device.Policy.ApplyPolicyFailed" } && System.currentTimeMillis() < end) Thread.sleep(100)
			val report = sent.firstOrNull { it.type == "Device.Policy.ApplyPolicyFailed" }
			// The message is the list of action types sent, so a failure shows what arrived
			// instead.
			assertTrue(sent.map { it.type }.toString(), report != null)
			// ntpServer appears as null because the rule sent carried no such field.
			assertEquals("""{"name":"DATETIME","data":{"timezone":"Pacific/Chatham","ntpServer":null}}""", report!!.args.toString())
			// The violated rule is disabled.
			runBlocking { withTimeout(20_000) { while (PolicyId("DATETIME") !in store.data.first().disabledPolicies) delay(100) } }
		} finally {
			subscription.close()
			scope.cancel()
		}
	}
}
