/*
 * Describes a paged list of short records: ListBean holds the paging counters and a list of
 * DataBean entries, each with an id, title, user_id and creation time.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class DyListResult extends BaseDataResult {


    /**
     * data
     */

    public ListBean data;

    public static class ListBean {
        /**
         * last_page
         * total
         * data
         * per_page
         * current_page
         */

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {
            /**
             * createtime
             * id
             * user_id
             * title
             */

            public int createtime;
            public int id;
            public String title;
            public int user_id;
        }
    }
}
