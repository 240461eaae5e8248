/*
 * Stores two brightness timer rules, removes every armed timer, and checks that no alarm is
 * scheduled. It then runs the KickstartTimersAgenda taken from the main process's government and
 * checks that an alarm is scheduled again.
 */
package sos.cc

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.threeten.bp.LocalTime
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.startup.domain.KickstartTimersAgenda
import sos.control.brightness.fromSteps
import sos.control.timer.brightness.BrightnessTimerRule
import sos.cc.start.Host

/** J67: the start-up checklist's KickstartTimersAgenda re-arms the main graph's timers (here the brightness timer's next change). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class KickstartTimersTest {

	@Test
	fun kickstartReArmsTheBrightnessTimer() = runBlocking {
		val application = Host.application()
		// The main graph is built directly on the application, without starting it.
		val main = MainProcessComponentImpl(application)
		// The shadow AlarmManager lets the test see the next scheduled alarm.
		val alarms = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
		// Two rules: 08:00 with fromSteps(40, 100) and 20:00 with fromSteps(10, 100).
		main.deviceGraph.brightnessTimerProvider.get().replace(listOf(BrightnessTimerRule(LocalTime.of(8, 0), fromSteps(40, 100)), BrightnessTimerRule(LocalTime.of(20, 0), fromSteps(10, 100))))
		// As after a restart: the rules are stored, nothing is armed.
		main.deviceGraph.timerManagerProvider.get().removeMatching { true }
		// No alarm is pending, so any alarm seen later was scheduled by the agenda.
		assertNull(alarms.peekNextScheduledAlarm())

		// The checklist's own agenda, from the government the main process runs.
		val government = ReflectionHelpers.getField<Provider<Any>>(main, "governmentFactory").get()
		// Reads the government's private "agendas" list by reflection and builds each entry;
		// single() requires exactly one KickstartTimersAgenda.
		val kickstart = ReflectionHelpers.getField<List<Provider<UnattendedAgenda>>>(government, "agendas").map { it.get() }.filterIsInstance<KickstartTimersAgenda>().single()
		kickstart.perform(Bundle.EMPTY)
		// An alarm scheduled again shows that the agenda armed the stored rules.
		assertNotNull(alarms.peekNextScheduledAlarm())
	}
}
