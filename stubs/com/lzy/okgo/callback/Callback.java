// Stand-in for OkGo's Callback, written for this project: convertResponse runs on OkHttp's
// dispatcher thread, the other methods on the Android main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
