/*
 * Extends BaseDataResult with one DataBean of account details: amount, bank, identity and name,
 * plus id, user_id, status, type_data and an int createtime.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class GetVaResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * amount
         * bank
         * identity
         * name
         */

        public String amount;
        public String bank;
        public int createtime;
        public int id;
        public String identity;
        public String name;
        public String status;
        public String type_data;
        public int user_id;
    }
}
