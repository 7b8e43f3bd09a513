/*
 * Extends BaseDataResult with an unpaged list of DataBean records, each linking service_id and
 * user_id and nesting a UserBean profile with a ReputationBean.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class ReceviListResult extends BaseDataResult {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * createtime
         * user_id
         * user
         * service_id
         * id
         */

        public int createtime;
        public int id;
        public int service_id;
        /**
         * Nested profile; it stays null unless assigned, so check it before reading its fields.
         */
        public UserBean user;
        public int user_id;

        public static class UserBean {
            /**
             * avatar
             * reputation
             * is_real
             * nickname
             * id
             * mobile
             */

            public String avatar;
            public ReputationBean reputation;
            public int is_real;
            public String nickname;
            public int id;
            public String mobile;
            /**
             * Client-side flag initialised to false; it is not among the listed keys.
             */
            public boolean qr=false;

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
