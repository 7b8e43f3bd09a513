/*
 * Extends BaseDataResult with one DataBean holding a token string and an is_mobile string.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class RegisterResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * token
         * is_mobile
         */

        public String is_mobile;
        public String token;

    }
}
