// Stand-in for the request builder common to OkGo's GET and POST, written for this project on
// OkHttp 3.14.9: parameters, headers, and blocking or callback execution on the shared client.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseRequest<T> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest<T> params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public BaseRequest<T> params(String key, File file) {
        fileParams.put(key, file);
        return this;
    }

    /** The URL, method and body of this request. */
    protected abstract Request.Builder newRequestBuilder();

    private Call newCall() {
        Request.Builder builder = newRequestBuilder();
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().toMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Blocks until the answer arrives; the caller closes the response. */
    public okhttp3.Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Runs on OkHttp's dispatcher. A status outside 200..299, an IOException or a failed
     * conversion goes to onError, on the main thread.
     */
    public void execute(final Callback<T> callback) {
        final Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (raw.isSuccessful()) {
                        response = Response.success(callback.convertResponse(raw), raw);
                    } else {
                        response = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                    }
                } catch (Throwable e) {
                    response = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
