/*
 * Describes a paged list: ListBean carries the paging counters and DataBean records, each nesting
 * a ProvideBean, a UserBean and a statusDataBean. ProvideBean and UserBean have the same four
 * fields but stay separate types, so one cannot be passed where the other is expected.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class OrderListResult extends BaseDataResult {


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
        /**
         * Records for the current page; the list stays null unless assigned, so check it before
         * iterating.
         */
        public List<DataBean> data;

        public static class DataBean {
            /**
             * status_data
             * provide
             * order_id
             * content
             * money
             * launch_user_id
             * user
             * provide_id
             * group_images
             * status
             * id
             * title
             */

            public String content;
            public String group_images;
            public int id;
            /**
             * Integer flag beyond the listed keys; it stays 0 unless assigned.
             */
            public int is_provide_order;
            public String launch_user_id;
            public String money;
            /**
             * order_id and provide_id are strings here, while IndeDetailResult keeps both as ints.
             */
            public String order_id;
            public ProvideBean provide;
            public String provide_id;
            public String state_data;
            public String status;
            /**
             * status_data is a nested pair, distinct from the plain status and state_data strings
             * beside it.
             */
            public statusDataBean status_data;
            public String title;
            public UserBean user;
            /**
             * Client-side flag initialised to false; it is not among the listed keys and changes
             * only when code sets it.
             */
            public boolean isService = false;
        }

        public static class ProvideBean {
            /**
             * avatar
             * id
             * is_anonymous
             * nickname
             */

            public String avatar;
            public String id;
            public int is_anonymous;
            public String nickname;
        }

        /**
         * Lower-case class name, used as written by the status_data field.
         */
        public static class statusDataBean {
            /**
             * son_status
             * status
             */

            public String son_status;
            public String status;
        }

        public static class UserBean {
            /**
             * avatar
             * id
             * is_anonymous
             * nickname
             */

            public String avatar;
            public String id;
            public int is_anonymous;
            public String nickname;
        }
    }
}
