// Stand-in for OkGo's AbsCallback, written for this project: a Callback that ignores errors and the finish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
