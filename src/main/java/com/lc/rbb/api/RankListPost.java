/*
 * Loads a ranking list with no request fields and maps it into the nested ResData type declared
 * below. In ResData, data holds one RankBean per ranked user.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("index/Ranking")
public class RankListPost extends BaseAsyPost<RankListPost.ResData> {


    public RankListPost(AsyCallBack<ResData> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Extends BaseDataResult, so the shared reply fields sit beside the data list of ranked
     * entries.
     */
    public class ResData extends BaseDataResult {

        public List<RankBean> data;


        public class RankBean {

            public String id;
            public String avatar;
            public String nickname;
            /**
             * num is a String, so any numeric comparison or sorting on it needs a conversion
             * first.
             */
            public String num;


        }
    }

    /**
     * A failed mapping returns null, so code that reads data must check the result for null first.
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
