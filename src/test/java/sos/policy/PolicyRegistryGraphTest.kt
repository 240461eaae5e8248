/*
 * Checks that the policy manager from the main component's service graph enforces a VOLUME rule on
 * the music stream through the audio manager. Each test sets the rules, starts enforcement in its
 * own Default scope, and polls the stream volume every 50 ms for up to 20 seconds until it reaches
 * the stream maximum. The scope is cancelled in finally, so enforcement never outlives the test,
 * even on timeout. The second test first sends a rule that cannot be decoded and replaces it while
 * enforcement is running, to show the bad rule does not stop the later one.
 */
package sos.policy

import android.app.Application
import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.app.main.MainProcessComponentImpl
import sos.policy.manager.PolicyRules
import sos.cc.start.Host

/** J66: a VOLUME rule sent to the main graph's policy manager is enforced by its registry's VolumeEnforcer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class PolicyRegistryGraphTest {

	@Test
	fun volumeRuleIsEnforcedOnTheMusicStream() = runBlocking {
		val application = Host.application()
		val policies = MainProcessComponentImpl(application).serviceGraph.policyManagerProvider.get()
		val audio = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		val scope = CoroutineScope(Dispatchers.Default)
		try {
			// The rules are in place before startEnforcing, so enforcement begins with them; the
			// test expects a volume of 100 to drive the stream to its maximum.
			policies.replaceRules(PolicyRules(mapOf(PolicyId("VOLUME") to buildJsonObject { put("volume", 100) })))
			policies.startEnforcing(scope)
			withTimeout(20_000) {
				// If the maximum is not reached, withTimeout throws TimeoutCancellationException
				// and fails the test before the assertion.
				while (audio.getStreamVolume(AudioManager.STREAM_MUSIC) != audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) delay(50)
			}
		} finally {
			scope.cancel()
		}
		// Read again after cancellation, so the rule's effect is confirmed to hold once
		// enforcement has stopped.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
	}

	@Test
	fun ruleThatFailsToDecodeDoesNotStopLaterRules() = runBlocking {
		val application = Host.application()
		val policies = MainProcessComponentImpl(application).serviceGraph.policyManagerProvider.get()
		val audio = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		val scope = CoroutineScope(Dispatchers.Default)
		try {
			// "loud" is a string where the rule's volume is a number, so decoding this rule fails.
			policies.replaceRules(PolicyRules(mapOf(PolicyId("VOLUME") to buildJsonObject { put("volume", "loud") })))
			policies.startEnforcing(scope)
			// Gives enforcement a second to reach the bad rule and fail on it before the rules are
			// replaced.
			delay(1_000)
			// Replaced while enforcement runs: the valid rule must still be picked up after the
			// earlier decode failure.
			policies.replaceRules(PolicyRules(mapOf(PolicyId("VOLUME") to buildJsonObject { put("volume", 100) })))
			withTimeout(20_000) {
				while (audio.getStreamVolume(AudioManager.STREAM_MUSIC) != audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) delay(50)
			}
		} finally {
			scope.cancel()
		}
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
	}
}
