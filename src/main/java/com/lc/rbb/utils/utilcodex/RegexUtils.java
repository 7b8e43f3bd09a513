/*
 * Delegates to utilcode's RegexUtils of the same name, hence the fully qualified call.
 */
package com.lc.rbb.utils.utilcodex;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 简单手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(input);
    }
}
