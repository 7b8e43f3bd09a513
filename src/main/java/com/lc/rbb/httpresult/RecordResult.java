/*
 * Describes records with totals: DataBeanX holds income and expend strings plus a ListBean with
 * the paging counters and DataBean entries. Each entry keeps money with before and after values as
 * strings.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class RecordResult extends BaseDataResult {


    /**
     * data
     */

    public DataBeanX data;

    public static class DataBeanX {
        /**
         * income
         * list
         * expend
         */

        public String expend;
        public String income;
        public ListBean list;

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
            /**
             * Entries for the current page; the list stays null unless assigned.
             */
            public List<DataBean> data;

            public static class DataBean {
                /**
                 * createtime
                 * memo
                 * money
                 * type
                 * after
                 * id
                 * user_id
                 * before
                 */

                public String after;
                public String before;
                public int createtime;
                public int id;
                public String memo;
                public String money;
                public String type;
                public int user_id;
            }
        }
    }
}
