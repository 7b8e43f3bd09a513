/*
 * Adds the balance, kept as a string, and the payment-password flag under data to the common reply
 * fields.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * The reply of Recharge/balance.
 */
public class YueResult extends BaseDataResult {

    public DataBean data;

    public static class DataBean {
        /**
         * 余额
         */
        public String money;
        /**
         * 1 已设置支付密码
         */
        public int is_pay_pass;
    }
}
