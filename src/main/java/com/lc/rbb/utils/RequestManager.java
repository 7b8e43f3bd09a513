/*
 * A single shared OkHttp client that sends form-style requests to the API server, either as GET
 * query parameters or as a POST form body. The caller's map is copied, the saved login token is
 * added when the map has none, and url resolves the action path against the server base. Replies
 * are checked for HTTP success and a JSON code of 1, and every outcome is posted to the main
 * thread through ReqCallBack.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lc.rbb.MyApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 直接按参数表请求接口（编辑需求、编辑服务）。地址相对于 BaseAsyPost 的服务器；参数里没有 token 时
 * 带上登录的 token。When the system property rbb.server is set (e.g. http://127.0.0.1:8080), its
 * scheme, host and port replace the server's, as for the other requests.
 */
public class RequestManager {

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_FORM = 1;

    private static final String SERVER = "https://app.sample-api.example/api/";
    private static RequestManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RequestManager() {
    }

    /**
     * Created lazily under the class lock; the context argument is not stored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Sends actionUrl with paramsMap (requestType TYPE_GET or TYPE_POST_FORM) on a background
     * thread. On the main thread, a reply with code 1 goes to onReqSuccess with the reply text as
     * result; a failed call or any other code goes to onReqFailed with the reason or msg.
     */
    public <T> void requestAsyn(String actionUrl, int requestType, HashMap<String, String> paramsMap, final ReqCallBack<T> callBack) {
        // Copied so that adding the token never changes the caller's map.
        Map<String, String> params = new HashMap<>(paramsMap);
        if (!params.containsKey("token")) {
            // A null token, like any other null value, is dropped when the request is built below.
            params.put("token", MyApplication.basePreferences.getToken());
        }
        HttpUrl url = url(actionUrl);
        Request request;
        // Any requestType other than TYPE_GET is sent as a POST form.
        if (requestType == TYPE_GET) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
            request = new Request.Builder().url(url).post(body.build()).build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callBack, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the early returns included.
                try (ResponseBody reply = response.body()) {
                    // A non-2xx status fails with its code, for example "HTTP 500", before the
                    // body is read.
                    if (!response.isSuccessful()) {
                        failed(callBack, "HTTP " + response.code());
                        return;
                    }
                    final String text = reply.string();
                    // A body that is not JSON throws here and reaches onReqFailed through the
                    // catch, with the exception text.
                    JSONObject json = new JSONObject(text);
                    // A missing code reads as 0 and fails too; the failure text is msg, or empty
                    // when msg is absent.
                    if (json.optInt("code") != 1) {
                        failed(callBack, json.optString("msg"));
                        return;
                    }
                    // The whole reply string is passed unchecked as T, so a callback typed with
                    // anything but String gets a ClassCastException when it uses the result.
                    handler.post(() -> callBack.onReqSuccess((T) text));
                } catch (Exception e) {
                    failed(callBack, e.toString());
                }
            }
        });
    }

    private void failed(final ReqCallBack<?> callBack, final String errorMsg) {
        handler.post(() -> callBack.onReqFailed(errorMsg));
    }

    private static HttpUrl url(String actionUrl) {
        HttpUrl server = HttpUrl.get(SERVER);
        String local = System.getProperty("rbb.server");
        if (local != null && !local.isEmpty()) {
            HttpUrl to = HttpUrl.get(local);
            // Only scheme, host and port come from rbb.server, so any path in it is ignored and
            // the base path kept; HttpUrl.port gives the scheme's default when none is written.
            server = server.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        // The base path ends with a slash and the action's leading slashes are stripped, so
        // "/user/edit" and "user/edit" resolve to the same address under that base.
        return HttpUrl.get(server + actionUrl.replaceFirst("^/+", ""));
    }

    /**
     * 请求结果回调（主线程）
     */
    public interface ReqCallBack<T> {

        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }
}
