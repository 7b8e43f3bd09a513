/*
 * Extends BaseDataResult with one DataBean of six string parameters: appid, partnerid, prepayid,
 * noncestr, timestamp and sign.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class PayParmResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * appid
         * partnerid
         * sign
         * timestamp
         * noncestr
         * prepayid
         */

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        /**
         * timestamp is a string, so it passes through unchanged with no numeric conversion.
         */
        public String timestamp;
    }
}
