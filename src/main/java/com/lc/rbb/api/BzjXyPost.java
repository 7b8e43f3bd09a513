/*
 * Posts an id to Common/page and parses the reply into ResBean, which adds nothing to
 * BaseDataResult. The reply's msg is copied into TOAST, and a failed conversion returns null.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Common/page")
public class BzjXyPost extends BaseAsyPost<BzjXyPost.ResBean> {

    public String id;

    public BzjXyPost(AsyCallBack<BzjXyPost.ResBean> callBack, String id) {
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

    /**
     * Unlike BzjXyGet.ResBean it declares no data field, so no field here holds any page content
     * the reply carries.
     */
    public class ResBean extends BaseDataResult {

    }
}
