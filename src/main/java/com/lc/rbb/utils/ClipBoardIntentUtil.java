/*
 * Checks the clipboard for text carrying the "zhengheApp:" marker, strips every occurrence of it,
 * Base64-decodes the rest as UTF-8 and logs the result.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

public class ClipBoardIntentUtil {
    /**
     * 通过剪切板传值的拦截器
     */
    public static void ClipBoardIntent(boolean hasFocus, Context context) {
        String paste = ClipBoardUtil.paste(context);
        if (paste!=null&&paste.contains("zhengheApp:")){
            Log.e("我的剪切板", "ClipBoardIntent: "+paste );
            //首先要去掉固定剪切板头
            String afterzhengheApp = paste.replace("zhengheApp:", "");
            //开始解密
            try {
                //base64解码
                String reson=new String(Base64.decode(afterzhengheApp,Base64.NO_WRAP),"utf-8");
                Log.e("解析: ", reson);
                Gson gson = new Gson();

            } catch (Exception e) {

            }
        }
    }
}
