/*
 * Extends ScreenshotHelper with Flow-returning screenshot sources, one for a URL and one for the
 * device, each given a minimum age in milliseconds.
 */
package sos.cc.control.screenshot.helper;

import kotlinx.coroutines.flow.Flow;

import okhttp3.HttpUrl;

public interface FlowableScreenshotHelper extends ScreenshotHelper {

	Flow screenshotFlow(HttpUrl url, long minimumAgeMillis);

	Flow deviceScreenshotFlow(long minimumAgeMillis);

	FlowableScreenshotHelper toFlowable();
}
