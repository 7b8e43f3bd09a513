/*
 * Reads the BAOZHENGJIN_DATA reply into ResData, whose nested data object carries a margin, an
 * avatar and a user name.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.BAOZHENGJIN_DATA)
public class BaozhengjinPost extends BaseAsyPost<BaozhengjinPost.ResData> {
    public BaozhengjinPost(AsyCallBack<ResData> callback) {
        super(callback);
    }

    @Override
    protected ResData parser(JSONObject obj) throws Exception {
        super.parser(obj);
        TOAST = obj.optString("msg");
        try {
            ResData item = JsonUtil.parseJsonToBean(obj.toString(), ResData.class);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class ResData extends BaseDataResult {
        public BzjBean data;

        public class BzjBean {
            /**
             * All three are strings, so a margin amount arrives as text and must be parsed before
             * any arithmetic.
             */
            public String margin;
            public String user_avatar;
            public String user_name;

        }

    }


}
