/*
 * Runs a search on Search/index, filtered by type, keyword, page, region, sort and further fields,
 * and maps the reply into a SearQzResult. SearchUserPost uses the same path with fewer fields and
 * a different result type.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SearQzResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Search/index")
public class SearchPost extends BaseAsyPost<SearQzResult> {
    /**
     * Only the callback is taken. Every filter starts at its Java default: the ints type, page and
     * term_id are 0 and the strings are null until the caller sets them.
     */
    public SearchPost(AsyCallBack<SearQzResult> asyCallBack) {
        super(asyCallBack);
    }

    /* type
      默认：0：服务单，2：服务人，3：需求单
    */
    public int type;
    /*content
      搜索内容关键词
    */
    public String content;
    /*page
    页码
  */
   public int page;
    /*region
    地区 省市区 格式示例：北京市东城区
  */
    public String region;
    /*sort
    排序值  latest：最新，default：默认，hottest：最热
  */
    public String sort;
    /*service id
    搜索结果内的服务单id
  */
    public String service_id;
    /*desc
    区分需求与服务
  */
    public String desc;
    /*price
  排序值
*/
  public String price;
    /*term_id
    一级服务ID
  */
    public int term_id;



    /**
     * The result type is the only thing that separates this parse from SearchUserPost's. A mapping
     * error still gives null.
     */
    @Override
    protected SearQzResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SearQzResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
