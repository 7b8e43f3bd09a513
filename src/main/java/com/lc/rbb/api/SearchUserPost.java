/*
 * Searches the same Search/index path as SearchPost but carries only type, keyword, page, region
 * and sort, mapping the reply into a SearUserResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SearUserResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Search/index")
public class SearchUserPost extends BaseAsyPost<SearUserResult> {
    /**
     * type is an int and starts at 0, which the type note lists as service orders, so a search for
     * people must set it to 2 explicitly. page also starts at 0.
     */
    public SearchUserPost(AsyCallBack<SearUserResult> asyCallBack) {
        super(asyCallBack);
    }

    /*type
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




    /**
     * Returns null when the reply cannot be mapped into SearUserResult.
     */
    @Override
    protected SearUserResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SearUserResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
