/*
 * Describes a paged list: ListBean carries the paging counters and DataBean records, each nesting
 * a red_packetBean with title, money, limit and is_threshold_data.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class PackResult extends BaseDataResult {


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
             * end_time
             * createtime
             * id
             * red_packet
             * redpacket_id
             * user_id
             * type_data
             */

            public int createtime;
            /**
             * createtime and end_time are ints, so they hold values only up to Integer.MAX_VALUE
             * and stay 0 unless assigned.
             */
            public int end_time;
            public int id;
            public red_packetBean red_packet;
            public int redpacket_id;
            /**
             * snapshot is a string beyond the listed keys; any structure inside it is left to the
             * reader.
             */
            public String snapshot;
            public String type_data;
            public int user_id;
        }

        public static class red_packetBean {
            /**
             * limit
             * title
             * money
             * is_threshold_data
             */

            public String is_threshold_data;
            /**
             * limit and money are ints that stay 0 unless assigned, while is_threshold_data stays
             * a string.
             */
            public int limit;
            public int money;
            public String title;
        }
    }
}
