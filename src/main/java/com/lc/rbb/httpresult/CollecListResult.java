/*
 * Describes a paged list: ListBean carries the paging counters and a list of DataBean records, and
 * each record nests a ServiceOrderBean with the service's location, money, text and end time. The
 * outer class adds only data to BaseDataResult, and the nested types hold values without any
 * methods.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class CollecListResult extends BaseDataResult {


    /**
     * data
     */

    public ListBean data;

    /**
     * Paging wrapper: the four counters describe the page, and data holds that page's records.
     */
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
             * user_id
             * status
             * service_id
             * is_valid
             * id
             * service_order
             */

            public int createtime;
            public int id;
            public int is_valid;
            public int service_id;
            /**
             * A reference field, so it stays null unless assigned; check it before reading its
             * fields.
             */
            public ServiceOrderBean service_order;
            public String status;
            public int user_id;
        }

        public static class ServiceOrderBean {
            /**
             * address
             * city
             * group_images
             * money
             * content
             * service_type
             * title
             * end_time
             * province
             * latitude
             * area
             * longitude
             */

            public String address;
            public String area;
            public String city;
            public String content;
            /**
             * end_time is a primitive long, so an unassigned value reads as 0 rather than null.
             */
            public long end_time;
            public String group_images;
            /**
             * Coordinates are kept as strings and need parsing before any numeric use.
             */
            public String latitude;
            public String longitude;
            public String money;
            public String province;
            public String service_type;
            public String title;
        }
    }
}
