/*
 * Describes one detailed record: DataBean holds its location, money, text, timing and status
 * fields and nests the other types as sub-objects. ComplaintBean holds a complaint, ProvideBean
 * and SeekBean hold two user profiles, StatusBean a status pair, and CompletBean one entry of the
 * completed list. The types only carry values; no method here reads or changes them.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class IndeDetailResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    /**
     * Status comes in more than one form: status is a plain string, status_data is a StatusBean
     * pair, and state_data is a separate string beside both.
     */
    public static class DataBean {
        /**
         * address
         * money
         * seek
         * service_type
         * discount
         * order_no
         * group_images
         * provide_id
         * content
         * longitude
         * city
         * area
         * id
         * term
         * complaint
         * user_id
         * is_collection
         * provide_remark
         * title
         * latitude
         * stages_data
         * contact_time
         * end_time
         * state_data
         * provide
         * order_id
         */

        public String address;
        public String area;
        public String bond;
        public String city;
        /**
         * Stays null unless a complaint object is assigned, so check it before reading its fields.
         */
        public ComplaintBean complaint;
        /**
         * List of completion entries; it may be null or empty, so guard before iterating.
         */
        public List<CompletBean> completed;
        public String contact_time;
        public String content;
        public String discount;
        /**
         * A primitive long: an unassigned end_time reads as 0, not null.
         */
        public long end_time;
        public String group_images;
        public int id;
        public int is_collection;
        /**
         * latitude and longitude are strings; parse them before any numeric use, and expect a
         * parse failure on malformed text.
         */
        public String latitude;
        public String launch_user_id;
        public String longitude;
        public String money;
        public int order_id;
        public String order_no;
        public String pay_time;
        public ProvideBean provide;
        public int provide_id;
        public String provide_imgs;
        public String provide_remark;
        public String province;
        public SeekBean seek;
        public int service_id;
        public String service_type;
        /**
         * stages_data and term_ratio_json are raw strings; any structure inside them is left to
         * the reader to parse.
         */
        public String stages_data;
        public String state_data;
        public String status;
        public StatusBean status_data;
        public int term;
        public String term_ratio_json;
        public String title;
        public int user_id;

        public static class ComplaintBean {
            public String content;
            /**
             * ComplaintBean.createtime is a long, while CompletBean.createtime below is a string,
             * so the two cannot be compared directly.
             */
            public long createtime;
            public int grievance_id;
            public String grievance_title;
            public int id;
            public String imgs;
            public String money;
            public String reason;
            public int service_id;
            public String status;
            public int user_id;
        }

        public static class ProvideBean {
            /**
             * avatar
             * id
             * is_anonymous
             * nickname
             * mobile
             */

            public String avatar;
            public int id;
            public int is_anonymous;
            /**
             * margin is a string in both ProvideBean and SeekBean, unlike the int margin in
             * IndeListResult.UserBean.
             */
            public String margin;
            public String mobile;
            public String nickname;
        }

        public static class SeekBean {
            /**
             * avatar
             * is_real
             * nickname
             * is_anonymous
             * id
             * concern
             */

            public String avatar;
            public int id;
            public int is_anonymous;
            public int is_real;
            public String margin;
            public String nickname;
            /**
             * Nested reputation holding title, type and an int num that stays 0 unless assigned.
             */
            public ReputationBean reputation;
            public int concern;
            public String mobile;

            public static class ReputationBean {
                public String title;
                public String type;
                public int num;
            }
        }

        public static class StatusBean {
            /**
             * son_status
             * status
             */

            public String son_status;
            public String status;
        }

        /**
         * One completed entry; frequency, service_id and type_switch go beyond the listed keys.
         */
        public static class CompletBean {
            /**
             * content
             * createtime
             * id
             * group_images
             */

            public String content;
            public String createtime;
            public String frequency;
            public String group_images;
            public int id;
            public int service_id;
            public int type_switch;
        }
    }
}
