// Stand-in for Umeng's common SDK (com.umeng.commonsdk), which no registry here serves: it only
// remembers whether it was set up, with which channel; nothing leaves the device.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    static boolean preInitialized;
    static boolean initialized;
    static String channel;
    static boolean processEvent;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    /**
     * Ignores appKey, deviceType and pushSecret, which Umeng's init uses to set up reporting.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        initialized = true;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
