/*
 * Wraps the Message/is_read request for the id a caller sets. It maps the reply onto ResData,
 * whose data holds two int counters, pay and system.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Message/is_read")
public class MsgCountPost extends BaseAsyPost<MsgCountPost.ResData> {

    public String id;

    public MsgCountPost(AsyCallBack<MsgCountPost.ResData> back) {
        super(back);
    }

    @Override
    protected MsgCountPost.ResData parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), MsgCountPost.ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class ResData extends BaseDataResult {
        public Bean data;

        /**
         * int fields default to 0, so a count absent from the reply reads as zero, not as missing.
         */
        public class Bean {
            public int pay;
            public int system;
        }
    }
}
