/*
 * Extends BaseDataResult with one DataBean of per-type integer counts plus a type_all total.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class CountResult extends BaseDataResult {

    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * type_all
         * type_6
         * type_0
         * type_3
         * type_1
         */

        public int type_0;
        public int type_1;
        public int type_3;
        public int type_6;
        /**
         * type_7, type_8 and type_9 go beyond the listed keys; like every int field here they stay
         * 0 unless assigned.
         */
        public int type_7;
        public int type_8;
        public int type_9;
        public int type_all;
    }
}
