/*
 * Extends BaseDataResult with one DataBean holding two integer values, Alipay and wx, which stay 0
 * unless assigned.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class BindResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * wx
         * Alipay
         */

        public int Alipay;
        public int wx;
    }
}
