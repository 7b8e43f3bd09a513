/*
 * Extends BaseDataResult with one DataBean holding is_anonymous and is_see_dynamic as strings.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class SetPricaResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * is_anonymous
         */

        public String is_anonymous;
        public String is_see_dynamic;
    }
}
