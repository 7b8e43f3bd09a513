/*
 * Extends BaseDataResult with one DataBean holding integer attitude and quality scores, an opinion
 * string, and the linked service_id, provide_id and user_id.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class PingjiaResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * attitude
         * createtime
         * user_id
         * opinion
         * service_id
         * provide_id
         * id
         * quality
         */

        public int attitude;
        /**
         * createtime is an int; it stays 0 unless assigned.
         */
        public int createtime;
        public int id;
        public String opinion;
        public int provide_id;
        public int quality;
        public int service_id;
        public int user_id;
    }
}
