/*
 * Fetches a page by id from Common/page through the GET base class and maps its data object to
 * WebData, with id, category_id, title and content. The reply's msg is kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyGet;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * BzjXyPost targets the same path but extends the POST base class and parses into an empty
 * ResBean, so it exposes none of these page fields.
 */
@HttpInlet("Common/page")
public class BzjXyGet extends BaseAsyGet<BzjXyGet.ResBean> {

    public String id;

    public BzjXyGet(AsyCallBack<BzjXyGet.ResBean> callBack, String id) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected ResBean parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), ResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public class ResBean extends BaseDataResult {


        public BzjXyGet.ResBean.WebData data;

        public class WebData {

            public String id;
            public String category_id;
            public String title;
            public String content;
        }
    }
}
