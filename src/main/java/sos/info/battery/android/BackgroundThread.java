/*
 * Starts one handler thread named AndroidBatteryInfo when the class loads, and exposes a shared
 * Handler that posts work onto that thread's looper.
 */
package sos.info.battery.android;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread{public static final Handler handler;static{HandlerThread thread= ResourceUtils.startHandlerThread("AndroidBatteryInfo");handler=new Handler(thread.getLooper());}}
