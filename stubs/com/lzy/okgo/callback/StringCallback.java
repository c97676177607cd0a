// Stand-in for OkGo's StringCallback, written for this project on OkHttp 3.14.9: the body as a string.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
