/*
 * An OkHttp interceptor base: intercept(Chain) proceeds with the request, reads the whole body as
 * text, and passes a rebuilt response with the URL and that text to the package-private abstract
 * hook, whose return goes back up the chain.
 */
package com.raltalin.sdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads each response body and hands it, with the request URL, to intercept(response, url, body).
 * The body is put back into the response first, so the subclass and the caller can read it again.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // string() consumes the original body, so the rebuilt response below must carry the text
        // or nobody after this could read it; the whole body is held in memory.
        String rsp = body.string();
        response = response.newBuilder().body(ResponseBody.create(body.contentType(), rsp)).build();
        return intercept(response, request.url().toString(), rsp);
    }

    abstract Response intercept(Response response, String url, String rsp);
}
