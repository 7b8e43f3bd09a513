/*
 * Loads one page of reports; the page number goes to the constructor as a String. The nested
 * ResData wraps a paged block, where current_page, last_page, per_page and total describe the
 * paging and the inner data list holds one ReportBean per report.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("user/ListReport")
public class ReportListPost extends BaseAsyPost<ReportListPost.ResData> {


    public ReportListPost(AsyCallBack<ResData> asyCallBack, String page) {
        super(asyCallBack);
        this.page = page;
    }

    public String page;


    /**
     * Here data is the paging wrapper, and the list of reports sits one level down in
     * ResDataBean.data.
     */
    public class ResData extends BaseDataResult {


        public ResDataBean data;


        public class ResDataBean {
            /**
             * The paging counters are ints, while the request's page is sent as a String.
             */
            public int current_page;
            public List<ReportBean> data;
            public int last_page;
            public int per_page;
            public int total;


            public class ReportBean {

                public String id;
                public String title;
                /**
                 * status is the only numeric field in a report entry; every other field is a
                 * String.
                 */
                public int status;
                public String text;
                public String imgs;
                public String content;
            }
        }
    }

    /**
     * Null comes back when mapping fails, so both the outer result and its nested data need null
     * checks before the list is read.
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
