/*
 * Reads crash handler declarations from an XML resource. inflate handles one process element: it
 * checks the android:name process name, turns it into an absolute or relative ProcessName, and
 * maps it to the factory that parseFactory builds from the element's single child.
 * parseTargetIntent builds the restart Intent for the start-activity and start-foreground-service
 * children. All malformed input ends in an IllegalStateException raised through the helper throw
 * methods.
 */
package sos.cc.sdk.crashhandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.Preconditions2;
import unnamed.ResourceUtils;
import unnamed.ThrowHelper;

public abstract class CrashHandlerSpecInflater {

	public static CrashHandlerSpec.Factory parseFactory(
			Context context,
			Resources resources,
			XmlResourceParser parser)
			throws IOException, XmlPullParserException {
		// The depth of the enclosing element limits the loop to its direct children.
		int depth = parser.getDepth();
		CrashHandlerSpec.Factory factory = null;
		while (XmlUtils.nextChildElement(parser, depth)) {
			// A second child element is rejected as soon as it is reached, so exactly one handler
			// is allowed for each process.
			if (factory != null) {
				Preconditions2.throwIllegalState(
						"Multiple crash handlers in single process are not allowed.");
				return null;
			}
			String name = parser.getName();
			CrashHandlerSpec.Factory parsed = null;
			Intent targetIntent = null;
			if (name != null) {
				// Four tag names are accepted; any other name, or a null name, leaves parsed null
				// and is reported as unrecognized.
				switch (name) {
					case "start-activity": {
						// Without attributes the app's launcher activity is restarted
						if (parser.getAttributeCount() == 0) {
							parsed = CrashHandlerSpec.Factory.StartMainActivity.INSTANCE;
						} else {
							targetIntent = parseTargetIntent(context, resources, parser);
							parsed = new CrashHandlerSpec.Factory.StartActivity(targetIntent);
						}
						break;
					}
					case "start-foreground-service": {
						// Unlike start-activity, this element has no form without attributes, so a
						// target intent is always parsed.
						targetIntent = parseTargetIntent(context, resources, parser);
						parsed = new CrashHandlerSpec.Factory.StartForegroundService(targetIntent);
						break;
					}
					case "system": {
						parsed = CrashHandlerSpec.Factory.System.INSTANCE;
						break;
					}
					case "die": {
						parsed = CrashHandlerSpec.Factory.Die.INSTANCE;
						break;
					}
				}
			}
			if (parsed != null) {
				factory = parsed;
			} else {
				Preconditions2.throwIllegalState(
						ResourceUtils.concatTwo("Unrecognized crash handler: ", parser.getName()));
				return null;
			}
		}
		if (factory != null) {
			return factory;
		} else {
			// Reached when the element has no child elements at all.
			ThrowHelper.throwIllegalState(
					ResourceUtils.concatTwo("Unspecified crash handler: ", parser.getName()));
			return null;
		}
	}

	public static Intent parseTargetIntent(
			Context context,
			Resources resources,
			XmlResourceParser parser)
			throws IOException, XmlPullParserException {
		// Read before Intent.parseIntent, because parsing moves the parser on from this element.
		String targetClass = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass");
		Intent intent = Intent.parseIntent(
				resources,
				parser,
				parser);
		intent.getClass();
		// targetClass is used only when the parsed intent names no component. For example,
		// targetClass "com.example.Restart" becomes the component (app package,
		// com.example.Restart); a component that is already set is kept.
		if (intent.getComponent() == null) {
			if (targetClass == null) {
				return intent;
			}
			intent.setComponent(new ComponentName(context.getPackageName(), targetClass));
		}
		return intent;
	}

	public static void inflate(
			Context context,
			Resources resources,
			XmlResourceParser parser,
			LinkedHashMap m)
			throws IOException, XmlPullParserException {
		// The process name uses the same android:name attribute as the manifest, for example
		// ":crash" or "com.example.worker".
		String attributeValue = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
		if (attributeValue == null) {
			Preconditions2.throwIllegalState("Missing process name.");
			return;
		}
		int n = 0;
		int index = 0;
		while (true) {
			if (index >= attributeValue.length()) {
				break;
			}
			// Counts colons and stops at the second one. For example, ":a:b" is rejected as soon
			// as its second colon is reached.
			if (attributeValue.charAt(index) == ':') {
				n++;
			}
			if (n > 1) {
				ThrowHelper.throwIllegalState("Illegal process name: ".concat(attributeValue));
				return;
			}
			++index;
		}
		// A single colon is only allowed as the prefix of a relative process name
		ProcessName name = n != 1 ? new ProcessName.Absolute(attributeValue)
			: StringsKt.P(attributeValue, ':') ?
			new ProcessName.Relative(attributeValue)
			: null;
		if (name == null) {
			ThrowHelper.throwIllegalState("Illegal process name: ".concat(attributeValue));
			return;
		}
		// parseFactory runs before put. On a duplicate name, the map already holds the new factory
		// when the error is raised.
		if (m.put(name, parseFactory(context, resources, parser)) != null) {
			ThrowHelper.throwIllegalState(
					"Crash handler registered multiple times for process: ".concat(attributeValue));
		}
	}
}
