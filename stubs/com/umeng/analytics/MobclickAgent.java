// Stand-in for Umeng's MobclickAgent, written for this project: the analytics service is not here,
// so events are dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
