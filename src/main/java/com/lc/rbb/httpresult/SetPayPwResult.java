/*
 * Extends BaseDataResult with one DataBean holding a single string code.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class SetPayPwResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * code
         */

        public String code;
    }
}
