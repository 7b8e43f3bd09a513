/*
 * Extends BaseDataResult with one DataBean of session values: sdkappid and usersig strings, an
 * is_anonymous string, and nested ImDataBean and ImReturnBean objects.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class TencentResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * im_return
         * im_data
         */

        public ImDataBean im_data;
        /**
         * im_return holds ActionStatus, an int ErrorCode and ErrorInfo; ErrorCode stays 0 unless
         * assigned.
         */
        public ImReturnBean im_return;
        public String is_anonymous;
        public String sdkappid;
        public String usersig;

        public static class ImDataBean {
            /**
             * UserID
             * Nick
             */

            public String FaceUrl;
            public String Nick;
            public String UserID;
        }

        public static class ImReturnBean {
            /**
             * ActionStatus
             * ErrorCode
             * ErrorInfo
             */

            public String ActionStatus;
            public int ErrorCode;
            public String ErrorInfo;
        }
    }
}
