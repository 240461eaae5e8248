package sos.cc;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class ComponentBackgroundThread {
    /**
     * Created once on class load; posted tasks run one at a time on this looper.
     */
    public static final Handler handler = new Handler(
        ResourceUtils.startHandlerThread("ComponentBackgroundThread").getLooper()
    );
}
