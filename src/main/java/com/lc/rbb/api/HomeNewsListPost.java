/*
 * Wraps the Common/article request and maps its JSON reply onto the nested ResData tree. ResData's
 * data is a paging object whose own data list holds NewsBean entries. c_id starts as "90" unless a
 * caller overwrites it.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("Common/article")
public class HomeNewsListPost extends BaseAsyPost<HomeNewsListPost.ResData> {
    public String c_id = "90";

    public HomeNewsListPost(AsyCallBack<HomeNewsListPost.ResData> back) {
        super(back);
    }

    @Override
    protected HomeNewsListPost.ResData parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), HomeNewsListPost.ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when mapping fails; TOAST still holds msg because it was set before parsing.
        return null;
    }

    public class ResData extends BaseDataResult {
        public ResDataBean data;

        /**
         * Mirrors the object under data. Field names must match the JSON keys exactly, since
         * nothing here renames them.
         */
        public class ResDataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<HomeNewsListPost.ResData.ResDataBean.NewsBean> data;

            public class NewsBean {
                public String title;
                public String content;
                public String id;
                public String cover_image;
                public String category_id;

                public int weigh;
            }
        }
    }
}
