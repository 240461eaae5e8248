// Stand-in for the Hisense BM66AE hotel source manager (device SDK, not served): keeps the
// backlight value it is set, on the SDK's 0..30 scale.
package bm66ae.com.hisense.hotel;

import android.content.Context;

public class HotelSourceManager {
    private static int backLight = 15;

    public HotelSourceManager(Context context) {
    }

    public int getBackLightValue() {
        return backLight;
    }

    public void setBackLightValue(int value) {
        backLight = value;
    }
}
