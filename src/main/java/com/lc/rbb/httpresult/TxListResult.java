/*
 * Extends BaseDataResult with an unpaged list of entries holding amount, identity, status,
 * type_data, creation time, id and user_id.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class TxListResult extends BaseDataResult {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * amount
         * createtime
         * user_id
         * status
         * identity
         * id
         * type_data
         */

        public String amount;
        /**
         * createtime is a string here, so ordering by it needs parsing.
         */
        public String createtime;
        public int id;
        public String identity;
        public String status;
        public String type_data;
        public int user_id;
    }
}
