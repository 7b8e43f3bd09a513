/*
 * Describes a paged list of records that each link user_id to follow_id: DataBeanX carries the
 * paging counters and the list, and each DataBean nests a UserBean profile with its
 * ReputationBean. The nested types only hold values; nothing here checks or transforms them.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class FolListResult extends BaseDataResult {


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
        /**
         * Records for the current page; the list stays null unless assigned, so check it before
         * iterating.
         */
        public  List<DataBean> data;

        public static class DataBean {
            /**
             * createtime
             * follow_id
             * user
             * id
             * user_id
             */

            public int createtime;
            public int follow_id;
            /**
             * Profile of the linked user; its reputation is a further nested object that can also
             * be null.
             */
            public UserBean user;
            public int id;
            public int user_id;

            public static class UserBean {
                /**
                 * avatar
                 * reputation
                 * is_real
                 * nickname
                 * id
                 * is_anonymous
                 */

                public String avatar;
                public ReputationBean reputation;
                /**
                 * is_real and is_anonymous are int flags here, unlike IndeListResult.UserBean
                 * where the same names are strings.
                 */
                public int is_real;
                public String nickname;
                public int id;
                public int is_anonymous;
            }

            /**
             * Declared as a sibling of UserBean inside DataBean, yet it is the type of
             * UserBean.reputation.
             */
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
