package io.torronix.vendor.xbh.middleware;

import android.os.IInterface;

import java.util.List;

/**
 * Calls are forwarded by name and parameter types to the vendor stub. Results of getSystemAPI and
 * getDisplayAPI are wrapped in their own proxies, and all other results are returned as they are.
 */
interface IMiddleWareAidlInterface extends IInterface {
	// Ethernet APIs

	// retrieve the ethernet interface information
	// returns the string list
	List<String> getEthernetInfo();

	// retrieve the ether net mode
	String getEthernetMode();

	// api to get the mac address
	String getEthernetMacAddr();

	// retrieve the plug state of ether interface
	int getEthernetPlugState();

	// set the ethernet state to on/off.
	void setEthernetEnable(boolean enable);

	boolean getEthernetEnable();

	// DHCP: setting the ethernet mac to DHCP mode
	void setEthernetDHCP();

	// set the ethernet to static mode
	void setEthernetStatic(String ipAddr, String subnetMask, String gateWay, String dns1, String dns2);

	// RTCAlarm APIs
	// sets the RTC alarm time
	void setRTCAlamTime(int year, int month, int dayOfWeek, int dayOfMonth, int hour, int minute, boolean is24);

	// SystemAPI
	ISystemAidl getSystemAPI();

	// DisplayAPI
	IDisplayAidl getDisplayAPI();

	int getDeviceTemperature(int type);
}
