// Stand-in for Umeng's UMConfigure, written for this project: the analytics service is not here,
// so init does nothing and the test device info is this device's ANDROID_ID with an empty mac.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

public class UMConfigure {

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    /** [device id, mac]. */
    public static String[] getTestDeviceInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new String[]{deviceId == null ? "" : deviceId, ""};
    }
}
