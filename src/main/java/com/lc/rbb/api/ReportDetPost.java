/*
 * Loads the details of one report. Unlike most requests here, the id is passed to the constructor
 * instead of being set afterwards. The reply is mapped into the nested ResData, whose data holds a
 * single Report.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/DetailsReport")
public class ReportDetPost extends BaseAsyPost<ReportDetPost.ResData> {


    /**
     * The id is stored right after super, so the request already carries it once constructed.
     * Callers can still overwrite the public field before sending.
     */
    public ReportDetPost(AsyCallBack<ResData> asyCallBack, String id) {
        super(asyCallBack);
        this.id = id;
    }

    public String id;


    public class ResData extends BaseDataResult {


        public Report data;


        public class Report {

            public String user_name;
            /**
             * All images arrive in this single String field rather than in a list.
             */
            public String imgs;
            public String text;

        }
    }

    /**
     * Returns null if the reply cannot be mapped into ResData, so data must not be read without a
     * null check.
     */
    @Override
    protected ResData parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
