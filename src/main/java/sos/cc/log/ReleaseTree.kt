/*
 * Timber tree that decides per call whether to log. The in-memory debug switch comes first;
 * otherwise it uses the "log.tag.<tag>" system property level, or the stored preference level when
 * the property is unset. The level is re-read at most every 10 seconds, and output priorities are
 * clamped to INFO through ERROR.
 */
package sos.cc.log

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sos.cc.injection.LogModule_ProvideSharedPreferencesForLogFactory
import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.extra.android.hidden.os.SystemPropertiesH
import timber.log.DebugTree

class ReleaseTree(
	private val prefs: LogModule_ProvideSharedPreferencesForLogFactory,
	private val debug: Debug,
	tag: String,
	scope: CoroutineScope,
) : DebugTree(tag) {

	private val tagProperty = "log.tag.$tag"
	/**
	 * Until the first refresh, 9 lets nothing pass, since ASSERT is 7.
	 */
	private var level = 9
	private var lastCheckTime = 0L

	/** Makes the tree for [scope]; the graph gives the other arguments. */
	interface Factory {
		fun create(scope: CoroutineScope): ReleaseTree
	}

	init {
		scope.launch(Dispatchers.Default) {
			val storedLevel = prefs.get().getInt("logLevel", 9)
			val systemPropLevel = readSystemPropertyLevel()

			// A stored level with no property level means the property did not survive a reboot.
			if (systemPropLevel == 9 && storedLevel != 9) {
				// properties were reset after reboot
				val e = IllegalStateException()
				if (isLoggable(Log.WARN, null)) {
					rawLog(Log.WARN, null, e, "This device doesn't persist log tag system properties.")
				}
			}
		}
	}

	// 8 suppresses all output, 9 means no level is set
	private fun readSystemPropertyLevel() = when (SystemPropertiesH.getProperty(tagProperty).take(1)) {
		"V" -> Log.VERBOSE
		"D" -> Log.DEBUG
		"I" -> Log.INFO
		"W" -> Log.WARN
		"E" -> Log.ERROR
		"F" -> Log.ASSERT
		"A" -> Log.ASSERT
		"S" -> 8
		else -> 9
	}

	override fun isLoggable(priority: Int, tag: String?): Boolean {
		if ((debug as InMemoryDebug).enabledState.value) {
			return true
		}

		val now = SystemClock.elapsedRealtime()
		// A check at 20_000 ms skips re-reading until after 30_000 ms.
		if (now > lastCheckTime + 10_000) {
			lastCheckTime = now
			val prefs = prefs.get()
			val systemPropLevel = readSystemPropertyLevel()
			val storedLevel = prefs.getInt("logLevel", 9)

			if (systemPropLevel != 9 && storedLevel != systemPropLevel) {
				prefs.edit().putInt("logLevel", systemPropLevel).apply()
			}

			// Property "D" gives level 3, so DEBUG and above pass.
			level = if (systemPropLevel != 9) systemPropLevel else storedLevel

			return priority >= level
		}

		return priority >= level
	}

	override fun performLog(priority: Int, tag: String?, t: Throwable?, msg: String?) {
		// VERBOSE is written as INFO, ASSERT as ERROR.
		super.performLog(priority.coerceIn(Log.INFO, Log.ERROR), tag, t, msg)
	}
}
