// Stand-in for the Hisense DM66D hotel manager (device SDK, not served): binds its service on message 1001 and keeps the backlight, volume, rotation and blank state it is told.
package dm66d.com.hisense.hotel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HisenseManager {
    /** Message that asks the manager to bind its service once a context is set. */
    public static final int MSG_BIND_SERVICE = 1001;

    private static HisenseManager instance;

    private volatile Context mContext;
    private volatile Object mService;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private volatile int backLight = 50;
    private volatile int volume = 10;
    private volatile int screenRotation;
    private volatile int screenBlankStatus;

    protected HisenseManager() {
    }

    public static synchronized HisenseManager getInstance() {
        if (instance == null) {
            instance = new HisenseManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Handler getHandler() {
        return mHandler;
    }

    private boolean handleMessage(Message message) {
        if (message.what == MSG_BIND_SERVICE && mContext != null) {
            mService = this;
            return true;
        }
        return false;
    }

    public int getBackLight() {
        return backLight;
    }

    public boolean setBackLight(int value) {
        backLight = value;
        return true;
    }

    public int getVolume() {
        return volume;
    }

    public boolean setVolume(int value) {
        if (value < 0 || value > 100) {
            return false;
        }
        volume = value;
        return true;
    }

    public int getScreenRotation() {
        return screenRotation;
    }

    public boolean setScreenRotation(int rotation) {
        screenRotation = rotation;
        return true;
    }

    /** 1 blanks the screen, 0 shows it. */
    public boolean setScreenBlankStatus(int status) {
        screenBlankStatus = status;
        return true;
    }

    public int getScreenBlankStatus() {
        return screenBlankStatus;
    }

    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getSoftwareVersion() {
        return Build.DISPLAY;
    }

    /** This stand-in installs nothing, so it answers false. */
    public boolean installSilentApp(String packageName, String path) {
        return false;
    }
}
