/*
 * Inspects each response body, already read into rsp, and records or clears the shared
 * BaseConstance.taskId. A body whose code is neither 200 nor 10200 clears the task id and is
 * rebuilt with "data":"" replaced by "data":{}. A success body with a non-empty taskId stores that
 * id. Bodies that fail to parse as JSON pass through unchanged.
 */
package com.raltalin.sdk.net;

import com.raltalin.sdk.common.BaseConstance;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleErrorInterceptor extends  ResponseBodyInterceptor{
    @Override
    Response intercept(Response response, String url, String rsp) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(rsp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObj != null) {
            try {
                // For example, code 500 takes the failure branch, while both 200 and 10200 count
                // as success.
                if (jsonObj.getInt("code") != 200 && jsonObj.getInt("code") != 10200) {
                    BaseConstance.taskId = "";

                    //失败时把空字符串的 data 替换成空对象
                    if (response.body() != null) {
                        String string = response.body().string().replace("\"data\":\"\"", "\"data\":{}");
                        // Keeps the original content type so that only the body text changes.
                        ResponseBody responseBody = ResponseBody.create(response.body().contentType(), string);
                        return response.newBuilder().body(responseBody).build();
                    }
                } else {
                    if (!jsonObj.isNull("taskId")) {
                        String taskId = jsonObj.getString("taskId");
                        // An empty taskId leaves any previously stored id in place.
                        if (!taskId.isEmpty()) {
                            BaseConstance.taskId = taskId;
                        }
                    } else {
                        return response;
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
