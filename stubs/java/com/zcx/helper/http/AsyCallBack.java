// Stand-in for the private com.zcx.helper library: result callback of a request; every method is a no-op to override.
package com.zcx.helper.http;

/**
 * All methods run on the main thread. type is the "what" given to execute (0 if none).
 * Exceptions thrown here are caught and logged by the request.
 */
public abstract class AsyCallBack<T> {

    /** parser returned t (never null). */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /** parser returned null, or the request or its parsing failed (toast then holds the reason). */
    public void onFail(String toast, int type) throws Exception {
    }

    /** After onSuccess or onFail, always. */
    public void onEnd(String toast, int type) throws Exception {
    }

    /** After onEnd(toast, type), always; object is the one given to execute. */
    public void onEnd(String toast, int type, Object object) throws Exception {
    }
}
