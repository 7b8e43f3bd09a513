/*
 * Describes a paged list: DataBeanX carries the paging counters and DataBean entries with title,
 * content, sign, an is_read flag and a creation time.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class SysNewListResult extends BaseDataResult {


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
             * sign
             * title
             * createtime
             * id
             * content
             * user_id
             * is_read
             */

            public String content;
            /**
             * createtime is a long, so it holds values beyond int range; it stays 0 unless
             * assigned.
             */
            public long createtime;
            public int id;
            public int is_read;
            public String sign;
            public String title;
            /**
             * user_id is a string here, unlike the int user_id in DyListResult and FolListResult.
             */
            public String user_id;
        }
    }
}
