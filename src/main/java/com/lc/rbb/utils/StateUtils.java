/*
 * Maps order state codes, given as decimal strings, to Chinese status titles, and maps a rating
 * index from 0 to 4 to a word; any code or index not listed gives an empty string.
 */
package com.lc.rbb.utils;

public class StateUtils {

    public static String getStateTitle(String state) {
        // Cases match exact text, so a null state throws NullPointerException and "5.10" matches
        // nothing.
        switch (state) {


            //退单
            case "4.2":
                return "退款成功";

            //退货
            case "4.3":
                return "退货成功";

            //退款
            case "5.1":
            // These two codes share one title, as do 5.5 and 5.7.
            case "5.2":
                return "申请退款中";

            case "5.3":
                return "同意退款,请填写物流单号";

            case "5.4":
                return "退货中";
            case "5.5":
                return "退款失败";

            case "5.6":
                return "退货失败";

            case "5.7":
                return "退款失败";
            default:
                return "";
        }

    }

    public static String getStar(int num) {
        switch (num) {
            case 0:
                return "非常差";
            case 1:
                return "差";
            case 2:
                return "一般";
            case 3:
                return "好";
            case 4:
                return "非常好";
            default:
                return "";
        }
    }
}
