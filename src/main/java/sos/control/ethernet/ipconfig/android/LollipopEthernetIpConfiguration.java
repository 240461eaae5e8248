/*
 * Implements EthernetIpConfiguration on top of an EthernetManager reached through
 * EthernetManagerCompat. One method checks whether the caller holds ACCESS_NETWORK_STATE, and the
 * other reads the current Ethernet IpConfiguration and reports it as Static or Dhcp. Both methods
 * take a Continuation but return their result directly.
 */
package sos.control.ethernet.ipconfig.android;

import android.content.Context;
import android.net.EthernetManager;
import android.net.IpConfiguration;

import kotlin.coroutines.Continuation;

import sos.control.ethernet.ipconfig.EthernetIpConfiguration;
import sos.control.ethernet.ipconfig.IpAssignment;
import sos.extra.android.hidden.net.ethernet.EthernetManagerCompat;
import sos.extra.android.permission.PermissionX;

public final class LollipopEthernetIpConfiguration implements EthernetIpConfiguration {
	public final Context context;
	public final EthernetManager ethernetManager;

	public LollipopEthernetIpConfiguration(Context context, EthernetManager ethernetManager) {
		this.context = context;
		this.ethernetManager = ethernetManager;
	}

	@Override
	public final Object checkNetworkStatePermission(Continuation continuation) {
		// The continuation is unused: the permission check result is returned straight away,
		// without suspending.
		return PermissionX.checkCallingPermission(this.context, "android.permission.ACCESS_NETWORK_STATE");
	}

	@Override
	public final Object getIpAssignment(Continuation continuation) {
		IpConfiguration configuration = EthernetManagerCompat.getConfiguration(this.ethernetManager);
		// No static IP configuration means the address comes from DHCP.
		return (configuration != null ? configuration.getStaticIpConfiguration() : null) == null ? IpAssignment.Dhcp.INSTANCE : IpAssignment.Static.INSTANCE;
	}
}
