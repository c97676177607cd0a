// Stand-in for OkGo's PostRequest, written for this project on OkHttp 3.14.9:
// a multipart body when a file is among the parameters, else a form-urlencoded one.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> param : fileParams.entrySet()) {
                File file = param.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
