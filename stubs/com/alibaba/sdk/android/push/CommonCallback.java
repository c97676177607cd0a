// Stand-in for Aliyun push's CommonCallback, written for this project (the push service is not here).
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
