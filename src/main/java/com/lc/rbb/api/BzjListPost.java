/*
 * Requests one page of records from Margin/log and parses the reply into ResData, whose nested
 * beans mirror a paginated JSON body: data holds page counters and a list of records. The reply's
 * msg is copied into TOAST before parsing.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("Margin/log")
public class BzjListPost extends BaseAsyPost<BzjListPost.ResData> {

    /**
     * page is kept as a String, and the constructor is the only place in this class that sets it.
     */
    public String page;

    public BzjListPost(AsyCallBack<BzjListPost.ResData> callBack, String page) {
        super(callBack);
        this.page = page;
    }

    @Override
    protected ResData parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public class ResData extends BaseDataResult {
        public BzjListPost.ResData.ResDataBean data;

        public class ResDataBean {

            public int current_page;
            public int total;
            public int per_page;
            public int last_page;
            /**
             * The inner list of records for the requested page, distinct from the outer data field
             * that holds the page object.
             */
            public List<ResDataBean.BzjRecordBean> data;

            public class BzjRecordBean {

                public String id;
                public String user_id;
                public String type;
                public String before;
                public String money;
                public String after;
                public String memo;
                public int state;
                public long createtime;

            }
        }
    }
}
