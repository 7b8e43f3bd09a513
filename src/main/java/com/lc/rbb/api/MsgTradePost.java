/*
 * Wraps the Message/DetailsPay request for one message picked by id. The reply maps onto ResData,
 * which holds one MsgBean with the same fields as MsgSysPost's MsgBean.
 */
package com.lc.rbb.api;

import com.google.gson.annotations.SerializedName;
import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//交易消息
@HttpInlet("Message/DetailsPay")
public class MsgTradePost extends BaseAsyPost<MsgTradePost.ResData> {

    public String id;

    public MsgTradePost(AsyCallBack<ResData> back) {
        super(back);
    }

    @Override
    protected ResData parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after a printed mapping error.
        return null;
    }

    public class ResData extends BaseDataResult{
        public MsgBean data;

        public class MsgBean{
            public String title;
            public String user_id;

            /**
             * With Gson, the JSON key abstract, which is not a legal field name in Java, is read
             * into des.
             */
            @SerializedName("abstract")
            public String des;

            public long createtime;
            public String sign;
        }
    }
}
