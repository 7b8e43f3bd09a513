/*
 * Extends BaseDataResult with one DataBean holding order_id and order_no, both strings.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class SubirCzResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * order_id
         * order_no
         */

        public String order_id;
        public String order_no;
    }
}
