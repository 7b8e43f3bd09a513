package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

/**
 * Describes a paged list: DataBeanX carries the paging counters and DataBean records with
 * location, money, text and end time, each nesting a UserBean whose reputation is a
 * ReputationBean. The nesting goes one level deeper than in IndeListResult, with UserBean inside
 * DataBean and ReputationBean inside UserBean.
 */
public class SearQzResult extends BaseDataResult {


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
         * Records for the current page; guard against null before iterating.
         */
        public List<DataBean> data;

        public static class DataBean {
            /**
             * address
             * city
             * area
             * user_id
             * street
             * content
             * latitude
             * service_type
             * money
             * end_time
             * id
             * longitude
             * province
             * title
             */

            public String address;
            public String area;
            public String city;
            public String content;
            /**
             * end_time is a boxed Long, so it can be null, and unboxing a null into a long throws
             * NullPointerException.
             */
            public Long end_time;
            public String group_images;
            public int id;
            /**
             * Coordinates are strings and need parsing before numeric use.
             */
            public String latitude;
            public String longitude;
            public String money;
            public String province;
            /**
             * service_id is an int here but a string in IndeListResult's matching record.
             */
            public int service_id;
            public String service_type;
            public String street;
            public String title;
            public UserBean user;
            public int user_id;

            public static class UserBean {
                /**
                 * avatar
                 * reputation
                 * is_real
                 * nickname
                 * id
                 */

                public String avatar;
                public ReputationBean reputation;
                /**
                 * is_real is an int here, unlike the string is_real in IndeListResult.UserBean.
                 */
                public int is_real;
                public String nickname;
                public int id;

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
}
