// Stand-in for the pre-Lollipop vendor ethernet service (system service "ethernet") that android-all lacks: keeps the enabled state it is told.
package android.net.ethernet;

public class EthernetManager {
    public static final int ETHERNET_STATE_DISCONNECTED = 0;
    public static final int ETHERNET_STATE_CONNECTED = 1;

    private volatile boolean enabled = true;

    public void setEthernetEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEthernetEnabled() {
        return enabled;
    }

    public int getEthernetConnectState() {
        return enabled ? ETHERNET_STATE_CONNECTED : ETHERNET_STATE_DISCONNECTED;
    }
}
