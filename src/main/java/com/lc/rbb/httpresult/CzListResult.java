/*
 * Extends BaseDataResult with a list of entries holding an integer money and a title.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class CzListResult extends BaseDataResult {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * money
         * title
         */

        public int money;
        public String title;
        /**
         * Client-side selection flag, false until set; it is not among the listed keys.
         */
        public boolean isSelected;
    }
}
