/*
 * Click throttling and resident ID checks, all static and needing no setup.
 */
package com.lc.rbb.utils;

/**
 * 防重复点击、身份证号校验
 */
public class Utils {

    private static final long CLICK_INTERVAL = 1000;
    /**
     * Shared by every caller, so an accepted tap anywhere blocks taps everywhere for the next
     * second.
     */
    private static long lastClickTime;

    /**
     * True when at least a second has passed since the last accepted call; only a true result
     * updates lastClickTime.
     */
    public static boolean notFastClick() {
        long time = System.currentTimeMillis();
        // Rejects only when less than a second has passed; if the clock went back (time earlier
        // than lastClickTime), the call is accepted and resets the mark. With last 10000, a call
        // at 10600 gives false and one at 11000 gives true.
        if (time - lastClickTime < CLICK_INTERVAL && time >= lastClickTime) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 身份证号是否合法：15 位数字，或 18 位（前 17 位数字，末位校验码 0-9/X 正确）
     */
    public static boolean isLegalCardId(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        if (idNumber.matches("\\d{15}")) {
            return true;
        }
        if (!idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        // The sum of each digit times its weight, taken modulo 11, picks the expected last
        // character: remainder 2 selects 'X' and remainder 0 selects '1'. A lower-case x passes
        // through toUpperCase.
        return checkCodes.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }
}
