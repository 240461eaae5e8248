/*
 * Local mirror of the display API; a dynamic proxy forwards each call by name and parameter types.
 */
package io.torronix.vendor.xbh.middleware;

import android.os.IInterface;

interface IDisplayAidl extends IInterface {

	boolean setBrightness(int brightLevel);
	int getBrightness();
	boolean setGraphicBrightness(int level);
	int getGraphicBrightness();
	int enableBacklight(boolean enable);
	boolean isBacklightEnable();
	boolean setBacklightLevel(int level);
	int getBacklightLevel();
}
