// Stand-in for the private com.zcx.helper library: GET request with the parameters in the query string.
package com.zcx.helper.http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request.Builder request(HttpUrl url, Map<String, Object> params) {
        HttpUrl.Builder query = url.newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(query.build());
    }
}
