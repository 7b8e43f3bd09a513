/*
 * Validates a login password and toasts the first rule it breaks.
 */
package com.lc.rbb.utils;

import android.text.TextUtils;

/**
 * 登录密码规则
 */
public class LoginUtils {

    /**
     * 6-18 位字母加数字组合；不符合时自己提示，返回 false
     */
    public static boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            MToast.show("请输入密码");
            return false;
        }
        // Checked before the pattern so short input gets its own message; input longer than 18
        // falls through to the pattern's message.
        if (pwd.length() < 6) {
            MToast.show("密码不能小于6位");
            return false;
        }
        // Needs at least one digit and one ASCII letter and nothing else, so "abcdef" and "123456"
        // both fail.
        if (!pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,18}$")) {
            MToast.show("请输入6-18位字母加数字组合的密码!");
            return false;
        }
        return true;
    }
}
