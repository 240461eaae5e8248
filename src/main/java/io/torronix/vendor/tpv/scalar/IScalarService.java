/*
 * Binder interface to the scalar service. It covers sending raw SICP command bytes, starting,
 * checking and stopping a SICP LAN socket by port, registering and unregistering SICP and
 * query-info callbacks, triggering temperature and operation-hour queries, and reading version,
 * serial, group, monitor and source values.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.IInterface;

public interface IScalarService extends IInterface {

	public String getSICPVersion();

	public void registerSICPCallback(IInterface iTPVSICPCallbackinterface);

	public void unregisterSICPCallback(IInterface iTPVSICPCallbackinterface);

	public int getPDGroupID();

	public int getPDMonitorID();

	public boolean startSICPLanSocket(int port);

	public boolean isSICPLanSocketConnected(int port);

	public boolean stopSICPLanSocket();

	public void sendSICPCmd(byte[] byteArray);

	public String getScalarFWVersion();

	public String getScalarSerialNo();

	public void registerQInfoCallback(IInterface iTPVQInfoCallbackinterface);

	public void unregisterQInfoCallback(IInterface iTPVQInfoCallbackinterface);

	public void queryScalarTemperature();

	public void queryScalarOperationHours();

	public String getCurrentSource();
}
