/*
 * Closed set of two IP assignment modes, Static and Dhcp, each a single shared INSTANCE, so values
 * can be compared by identity.
 */
package sos.control.ethernet.ipconfig;

public abstract class IpAssignment {
	private IpAssignment() {
	}

	public static final class Static extends IpAssignment {
		public static final IpAssignment.Static INSTANCE = new IpAssignment.Static();

		private Static() {
			super();
		}
	}

	public static final class Dhcp extends IpAssignment {
		public static final IpAssignment.Dhcp INSTANCE = new IpAssignment.Dhcp();

		private Dhcp() {
			super();
		}
	}
}
