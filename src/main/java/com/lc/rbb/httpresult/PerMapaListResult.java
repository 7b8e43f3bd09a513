/*
 * Describes a paged list: ListBean carries the paging counters and DataBean records with location,
 * money, text and end time, each nesting a statusDataBean pair. Unlike the similar IndeListResult
 * record it has no user object, but it adds is_end, provide_id and status_data.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class PerMapaListResult extends BaseDataResult {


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
        /**
         * The current page's records; check the list for null before iterating.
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
             * provide_id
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
             * end_time is a string, so any time comparison needs parsing first.
             */
            public String end_time;
            public String group_images;
            public int id;
            /**
             * is_end is a string, not a boolean, so it is tested by its text.
             */
            public String is_end;
            /**
             * Coordinates are strings and need parsing before numeric use.
             */
            public String latitude;
            public String longitude;
            public String money;
            public String provide_id;
            public String province;
            public String service_id;
            public String service_type;
            public statusDataBean status_data;
            public String street;
            public String title;
            public int user_id;
        }

        /**
         * Same son_status and status pair as OrderListResult.statusDataBean, but a separate type.
         */
        public static class statusDataBean {
            /**
             * son_status
             * status
             */

            public String son_status;
            public String status;
        }
    }
}
