/*
 * Extends BaseDataResult with a list of entries holding an id, a title and an integer type.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class QixResult extends BaseDataResult {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * title
         * id
         * type
         */

        public int id;
        public String title;
        public int type;

        /**
         * Client-side selection flag, false until code sets it.
         */
        public boolean isSelected;
    }
}
