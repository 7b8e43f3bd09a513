/*
 * Describes a paged list: ListBean carries the paging counters and DataBean records, each with
 * location, money, text and a UserBean whose reputation is a ReputationBean. The nested types are
 * siblings inside ListBean and only hold values.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class IndeListResult extends BaseDataResult {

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
         * The current page's records; the list stays null unless assigned, so guard before
         * iterating.
         */
        public List<DataBean> data;

        public static class DataBean {
            /**
             * address
             * user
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
             * end_time is a string here, unlike the numeric end_time in CollecListResult and
             * SearQzResult, so it needs parsing before any arithmetic.
             */
            public String end_time;
            public String group_images;
            public int id;
            public String latitude;
            public String longitude;
            public String money;
            public String province;
            /**
             * service_id is a string in this record but an int in SearQzResult's matching record.
             */
            public String service_id;
            public String service_type;
            public String street;
            public String title;
            public UserBean user;
            public int user_id;
        }

        public static class UserBean {
            /**
             * margin
             * avatar
             * reputation
             * is_real
             * nickname
             * id
             * is_anonymous
             * tab
             */

            public String avatar;
            public ReputationBean reputation;
            /**
             * The flags and the id in UserBean are strings, so compare them with equals, not ==.
             */
            public String is_real;
            public String nickname;
            public String id;
            public String is_anonymous;
            public String tab;
            /**
             * margin is the only int in UserBean; it stays 0 unless assigned.
             */
            public int margin;
        }

        public static class ReputationBean {
            /**
             * title
             * type
             */

            public String title;
            public String type;
        }
    }
}
