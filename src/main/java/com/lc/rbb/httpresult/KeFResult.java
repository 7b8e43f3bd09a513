/*
 * Extends BaseDataResult with one DataBean of string values: android_num, android_title, ios_num,
 * download_url, force, renew_content, customer_service and two phone fields.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class KeFResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * android_num
         * phone
         * android_title
         * download_url
         * force
         * ios_num
         * renew_content
         * customer_service
         * service_phone
         */

        public String android_num;
        public String android_title;
        public String customer_service;
        public String download_url;
        /**
         * force is a string, not a boolean, so it is tested by its text.
         */
        public String force;
        public String ios_num;
        public String phone;
        public String renew_content;
        public String service_phone;
    }
}
