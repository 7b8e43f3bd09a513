/*
 * Requests one page of evaluations for a user from user/evaluate and parses the reply into
 * ResData. Its data carries the page counters and an EvaBean list, and each entry holds a
 * UserBean. The reply's msg is copied into TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("user/evaluate")
public class EvaListPost extends BaseAsyPost<EvaListPost.ResData> {

    public String page;
    public String user_id;

    /**
     * Both page and user_id arrive as Strings through the constructor, unlike CollectListPost,
     * which leaves page for the caller to set.
     */
    public EvaListPost(AsyCallBack<EvaListPost.ResData> callBack, String page, String user_id) {
        super(callBack);
        this.page = page;
        this.user_id = user_id;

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


        public EvaListPost.ResData.ResDataBean data;

        public class ResDataBean {

            public int current_page;
            public int total;
            public int per_page;
            public int last_page;
            /**
             * The list's elements are EvaBean, declared alongside UserBean inside ResDataBean.
             */
            public List<EvaListPost.ResData.ResDataBean.EvaBean> data;

            public class EvaBean {

                public String id;
                public String provide_id;
                public String user_id;
                public String service_id;
                public String service_type;
                public String money;
                public String type;
                public String before;
                public String after;
                public String createtime;
                public String memo;
                public String attitude;
                public String opinion;
                /**
                 * state is an int while the other EvaBean fields, createtime included, are
                 * Strings; BzjListPost keeps createtime as a long.
                 */
                public int state;
                /**
                 * A nested object for each entry, typed as the sibling UserBean with id, nickname
                 * and avatar.
                 */
                public EvaListPost.ResData.ResDataBean.UserBean user_info;
            }

            public class UserBean {

                public String id;
                public String nickname;
                public String avatar;

            }
        }
    }
}
