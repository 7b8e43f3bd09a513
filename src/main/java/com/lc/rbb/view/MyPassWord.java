/*
 * An EditText for account passwords. The constructor limits input to ASCII letters, digits and
 * dots, caps the length at 20 and masks the characters. getTextString validates the content before
 * returning it. Each failure shows a toast and throws a plain Exception, so callers wrap the call
 * in try/catch and stop when it throws. Passing another MyPassWord also requires both fields to
 * hold the same text.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lc.rbb.utils.MToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyPassWord extends EditText {

    public MyPassWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setSingleLine(true);

        //只能输入英语或数字类型
        setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM."));
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        isPassword(true);
        // The second filter rejects a whole inserted chunk if any of its characters falls outside
        // [0-9a-zA-Z.]. Pasting "ab1" goes through, while "ab 1" inserts nothing. A deletion has
        // an empty source, which fails the pattern and returns "", so the deletion still happens.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[0-9a-zA-Z.]+");
                Matcher m = p.matcher(source.toString());
                CharSequence result;
                if (!m.matches()) {
                    result = "";
                } else {
                    result = source;
                }
                return result;
            }
        }});
    }

    public void isPassword(boolean isPassword) {

        setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance()); // 该函数作用：是否显示密码，
        setSelection(getText().toString().length());// 该函数功能：将光标移至文字末尾。
    }

    /**
     * Checks run in this order: empty (the toast shows the field's hint), shorter than 6, the
     * strength pattern in match, then equality with the other field. The first check that fails
     * stops the method.
     */
    public String getTextString(MyPassWord appPassword) throws Exception {
        String password = super.getText().toString();
        if (password.length() == 0) {
            MToast.show(getHint().toString());
            throw new Exception("");
        } else if (password.length() < 6) {
            MToast.show("密码不能小于6位");
            throw new Exception("");
        } else if (!match(password)) {
            MToast.show("请输入6-18位字母加数字组合的密码!");
            throw new Exception("");
        } else if (appPassword != null) {
            // The other field is validated with null, so its own errors are shown before the
            // mismatch toast, and the recursion stops after one level.
            if (!password.equals(appPassword.getTextString(null))) {
                MToast.show("两次密码输入不符");
                throw new Exception("");
            }
        }
        return password;
    }

    public boolean match(String psw){
        // Accepts a run of non-whitespace characters that contains at least two kinds among digit,
        // letter and other symbol. For example, "abc123" passes and "abcdef" fails. There is no
        // upper bound here; the 20-character filter limits the length.
        Pattern patternPSW = Pattern.compile("^(((?=.*[0-9])(?=.*[a-zA-Z])|(?=.*[0-9])(?=.*[^\\s0-9a-zA-Z])|(?=.*[a-zA-Z])(?=.*[^\\s0-9a-zA-Z]))[^\\s]+)$");
        Matcher matcherPSW = patternPSW.matcher(psw);
        return matcherPSW.matches();
    }
}
