/*
 * Requests index/index and maps the reply onto ResData, whose data object holds two pairs of video
 * cover and video file strings. The base parser runs first, and the reply's msg is stored as the
 * toast text.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/index")
public class VideoPost extends BaseAsyPost<VideoPost.ResData> {

    public VideoPost(AsyCallBack<ResData> callBack) {
        super(callBack);
    }

    @Override
    protected ResData parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            // On any mapping exception the stack trace is printed and null is returned instead of
            // throwing.
            ResData res = JsonUtil.parseJsonToBean(jsonObject.toString(), ResData.class);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds only the data object to BaseDataResult; both nested classes are non-static inner
     * classes.
     */
    public class ResData extends BaseDataResult {
        public Bean data;

        public class Bean {
            public String video_img;//视频封面图
            public String video_file;//视频文件
            /**
             * Second cover and file pair, held alongside the first.
             */
            public String video_img2;
            public String video_file2;
        }
    }
}
