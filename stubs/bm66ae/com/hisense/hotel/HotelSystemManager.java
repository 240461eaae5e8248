// Stand-in for the Hisense BM66AE hotel system manager (device SDK, not served): keeps the screen
// blank status and volume it is set; serial number and software version are fixed.
package bm66ae.com.hisense.hotel;

import android.content.Context;

public class HotelSystemManager {
    private static int screenBlankStatus;
    private static int volume = 20;

    public HotelSystemManager(Context context) {
    }

    public void setScreenBlankStatus(int status) {
        screenBlankStatus = status;
    }

    public boolean isScreenOn() {
        return screenBlankStatus == 0;
    }

    public String getSerialNumber() {
        return "BM66AE0000000";
    }

    public String getSoftwareVersion() {
        return "V0000.00.00";
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int value) {
        volume = value;
    }
}
