/*
 * Extends BaseDataResult with an unpaged list of entries, each holding content, id, user_id and an
 * int creation time.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class SearHisResult extends BaseDataResult {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * createtime
         * user_id
         * content
         * id
         */

        public String content;
        public int createtime;
        public int id;
        public int user_id;
        /**
         * Client-side selection flag, false until set.
         */
        public boolean isSelected;
    }
}
