/*
 * Describes a paged list: DataBeanX carries the paging counters and DataBean user records with
 * avatar, nickname, flags, counts and a nested ReputationBean.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class SearUserResult extends BaseDataResult {


    /**
     * data
     */

    public DataBeanX data;

    public static class DataBeanX {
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
             * avatar
             * is_real
             * nickname
             * is_anonymous
             * id
             * reputation
             */

            public String avatar;
            /**
             * fans and follow are int counts beyond the listed keys; they stay 0 unless assigned.
             */
            public int fans;
            public int follow;
            public int id;
            public int is_anonymous;
            public int is_real;
            public String nickname;
            /**
             * Nested reputation; it stays null unless assigned, so check it before reading title
             * or type.
             */
            public ReputationBean reputation;

            public static class ReputationBean {
                /**
                 * type
                 * title
                 */

                public String title;
                public String type;
            }
        }
    }
}
