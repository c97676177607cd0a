// Stand-in for Aliyun push's CloudPushService, written for this project: the push service is not
// here, so registering always fails.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

    public void register(Context context, CommonCallback callback) {
        callback.onFailed("-1", "push service not available");
    }
}
