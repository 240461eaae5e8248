// Stand-in for the set-top box output-mode service (system service "mbox_outputmode_service") that android-all lacks: keeps the mode it is told.
package android.app;

public class MboxOutputModeManager {
    private volatile String outputMode;
    private volatile boolean hdmiPlugged;

    public void setOutputMode(String mode) {
        outputMode = mode;
    }

    public String getOutputMode() {
        return outputMode;
    }

    /** Hands the mode choice back to the box (auto mode after a hot plug). */
    public void setHdmiPlugged() {
        hdmiPlugged = true;
    }
}
