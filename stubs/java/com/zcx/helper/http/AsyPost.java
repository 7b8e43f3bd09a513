// Stand-in for the private com.zcx.helper library: POST request with a form-urlencoded body.
package com.zcx.helper.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request.Builder request(HttpUrl url, Map<String, Object> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
