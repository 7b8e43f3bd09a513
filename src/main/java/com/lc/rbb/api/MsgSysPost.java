/*
 * Wraps the Message/DetailsSystem request for one message picked by id. It maps the reply onto
 * ResData, whose data holds a single MsgBean.
 */
package com.lc.rbb.api;

import com.google.gson.annotations.SerializedName;
import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Message/DetailsSystem")
public class MsgSysPost extends BaseAsyPost<MsgSysPost.ResData>{

    public String id;

    public MsgSysPost(AsyCallBack<ResData> back) {
        super(back);
    }

    @Override
    protected ResData parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), MsgSysPost.ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when mapping fails; the stack trace is printed first.
        return null;
    }

    public class ResData extends BaseDataResult{
        public MsgBean data;

        public class MsgBean{
            public String title;
            public String user_id;

            /**
             * For Gson, this reads the JSON key abstract into des, because abstract is a reserved
             * Java word and can't be a field name.
             */
            @SerializedName("abstract")
            public String des;

            public long createtime;
            public String sign;
        }
    }
}
