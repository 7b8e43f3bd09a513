// Stand-in for the private com.zcx.helper library: what AsyPost, AsyGet and AsyPostForm share
// (address, parameters, OkHttp call, progress dialog, callbacks).
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.activity.ActivityStack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The address is the nearest @HttpServer value joined with the nearest @HttpInlet value. When the
 * system property rbb.server is set (e.g. http://127.0.0.1:8080), its scheme, host and port replace
 * those of the @HttpServer value; the path stays. Every public instance field, inherited ones too,
 * is a parameter; null fields are left out.
 */
public abstract class AsyRequest<T> {

    private static final String TAG = "AsyRequest";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The message handed to the callbacks; parsers set it, failures set it to their reason. */
    protected String TOAST = "";

    private final AsyCallBack<T> callBack;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** The result of a JSON reply; null counts as a failure. */
    protected abstract T parser(JSONObject json) throws Exception;

    /** Sees the reply's headers before parser runs. */
    protected void parserHeaders(Headers headers) {
    }

    /** Sets (or replaces) a header sent with every later execute. */
    protected void header(String name, String value) {
        headers.put(name, value);
    }

    /** The request to url carrying params (name to non-null value). */
    abstract Request.Builder request(HttpUrl url, Map<String, Object> params) throws Exception;

    public void execute() {
        execute(null, false, 0, null);
    }

    public void execute(boolean isProgress) {
        execute(null, isProgress, 0, null);
    }

    public void execute(boolean isProgress, int what) {
        execute(null, isProgress, what, null);
    }

    /** Shows the progress dialog on context. */
    public void execute(Context context) {
        execute(context, true, 0, null);
    }

    /**
     * Sends the request on a background thread; the callbacks get what as their type and object in
     * onEnd(toast, type, object), on the main thread. isProgress shows a progress dialog on context
     * (or, when null, the top activity of ActivityStack) until the reply is in.
     */
    public void execute(Context context, boolean isProgress, int what, Object object) {
        Handler main = new Handler(Looper.getMainLooper());
        Dialog dialog = isProgress ? progress(context) : null;
        Request request;
        try {
            Request.Builder builder = request(url(), params());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (Exception e) {
            Log.e(TAG, "request not built", e);
            main.post(() -> finish(dialog, null, null, e.toString(), what, object));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String error = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> finish(dialog, null, null, error, what, object));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody reply = response.body()) {
                    String body = reply.string();
                    String error = response.isSuccessful() ? null : "HTTP " + response.code();
                    main.post(() -> finish(dialog, response.headers(), body, error, what, object));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private void finish(Dialog dialog, Headers headers, String body, String error, int what, Object object) {
        call(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        T result = null;
        if (error != null) {
            TOAST = error;
        } else {
            try {
                parserHeaders(headers);
                result = parser(new JSONObject(body));
            } catch (Exception e) {
                Log.e(TAG, "reply not parsed: " + body, e);
            }
        }
        T parsed = result;
        if (parsed == null) {
            call(() -> callBack.onFail(TOAST, what));
        } else {
            call(() -> callBack.onSuccess(TOAST, what, parsed));
        }
        call(() -> callBack.onEnd(TOAST, what));
        call(() -> callBack.onEnd(TOAST, what, object));
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void call(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }

    private static Dialog progress(Context context) {
        Context on = context != null ? context : ActivityStack.getTopActivity();
        if (!(on instanceof Activity) || ((Activity) on).isFinishing()) {
            return null;
        }
        return ProgressDialog.show(on, null, null);
    }

    private HttpUrl url() {
        HttpUrl server = HttpUrl.get(nearest(HttpServer.class).value());
        String local = System.getProperty("rbb.server");
        if (local != null && !local.isEmpty()) {
            HttpUrl to = HttpUrl.get(local);
            server = server.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        HttpInlet inlet = nearest(HttpInlet.class);
        String path = inlet == null ? "" : inlet.value().replaceFirst("^/+", "");
        return HttpUrl.get(server.toString().replaceFirst("/+$", "") + "/" + path);
    }

    private <A extends Annotation> A nearest(Class<A> type) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            A found = c.getAnnotation(type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Map<String, Object> params() throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Field field : getClass().getFields()) {
            Object value = field.get(this);
            if (!Modifier.isStatic(field.getModifiers()) && seen.add(field.getName()) && value != null) {
                params.put(field.getName(), value);
            }
        }
        return params;
    }
}
