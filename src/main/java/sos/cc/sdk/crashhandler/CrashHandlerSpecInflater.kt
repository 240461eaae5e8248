/*
 * Reads crash-handler specs from an XML resource, one process element at a time. parseProcess
 * validates the android:name attribute, turns it into a ProcessName key, and stores the factory
 * that parseFactory builds from the element's single child. For intent-based handlers, parseIntent
 * reads the intent with the framework parser and fills in a missing component from targetClass.
 */
package sos.cc.sdk.crashhandler

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import sos.cc.SosApplication

class CrashHandlerSpecInflater
{
	fun parseProcess(
		application: SosApplication,
		resources: Resources,
		parser: XmlResourceParser,
		processHandlers: LinkedHashMap<ProcessName, CrashHandlerSpec.Factory>
	) {
		// A process element without android:name fails immediately.
		val processName =
			checkNotNull(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))
			{
				"Missing process name."
			}
		var colonCount = 0
		for (i in 0 until processName.length)
			if (processName[i] == ':') colonCount += 1
		// ":remote" has one leading colon and becomes Relative; "com.app" becomes Absolute;
		// "com.app:remote" and "a:b:c" throw.
		val key =
			when {
				colonCount > 1 -> error("Illegal process name: $processName")
				colonCount == 1 ->
					if (processName.startsWith(':')) ProcessName.Relative(processName)
					else error("Illegal process name: $processName")
				else -> ProcessName.Absolute(processName)
			}
		// put returns the earlier value for an existing key, so a second entry for the same
		// process throws.
		check(processHandlers.put(key, parseFactory(application, resources, parser)) == null)
		{
			"Crash handler registered multiple times for process: $processName"
		}
	}

	fun parseFactory(
		application: SosApplication,
		resources: Resources,
		parser: XmlResourceParser
	): CrashHandlerSpec.Factory
	{
		var crashHandler: CrashHandlerSpec.Factory? = null
		// Only direct children of the current element are visited, so nested elements of an intent
		// are not mistaken for handlers.
		val depth = parser.depth
		while (XmlUtils.seekToChildStart(parser, depth)) {
			// Checked at the start of every child, so a second child throws even though the first
			// was valid.
			check(crashHandler == null)
			{
				"Multiple crash handlers in single process are not allowed."
			}
			when (parser.name) {
				"die" -> crashHandler = CrashHandlerSpec.Factory.Die
				"system" -> crashHandler = CrashHandlerSpec.Factory.System
				"start-activity" ->
					if (parser.attributeCount == 0) crashHandler = CrashHandlerSpec.Factory.StartMainActivity
					else crashHandler = CrashHandlerSpec.Factory.StartActivity(
						parseIntent(
							application,
							resources,
							parser
						)
					)
				"start-foreground-service" -> crashHandler = CrashHandlerSpec.Factory.StartForegroundService(
					parseIntent(
						application,
						resources,
						parser
					)
				)
				else -> error("Unrecognized crash handler: ${parser.name}")
			}
		}
		// A process element with no handler child throws.
		return checkNotNull(crashHandler) { "Unspecified crash handler: ${parser.name}" }
	}

	fun parseIntent(
		application: SosApplication,
		resources: Resources,
		parser: XmlResourceParser
	): Intent {
		val targetClass = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass")
		// Intent.parseIntent reads the element's intent attributes and child elements such as
		// action, category and extra.
		val intent = Intent.parseIntent(resources, parser, parser)
		// The application's own package is used only when no component resulted, for example
		// targetClass given without targetPackage.
		if (intent.component == null && targetClass != null) {
			intent.component = ComponentName(
				application.packageName,
				targetClass
			)
		}
		return intent
	}
}
