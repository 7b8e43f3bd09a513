/*
 * An AppPassword field for six-digit payment passwords. The constructor allows digits only, caps
 * the length at 6 and masks the input. getTextString validates the text before returning it. Each
 * failure shows a toast and throws a plain Exception that callers must catch. Passing another
 * AppPassword also requires both fields to match.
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

import com.lc.rbb.utils.MToast;
import com.zcx.helper.view.AppPassword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayPasswordView extends AppPassword {
    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setSingleLine(true);
        //只能输入数字
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        // The second filter drops an inserted chunk if it contains any listed punctuation mark or
        // a space; for example, "12 3" inserts nothing. Returning null keeps the source exactly as
        // typed.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        }});
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The digits-only listener is set again because setInputType installs a key listener of
        // its own, which would otherwise replace the one set above.
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));

        isPassword(true);

    }

    @Override
    public void isPassword(boolean isPassword) {

        setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance()); // 该函数作用：是否显示密码，
        setSelection(getText().toString().length());// 该函数功能：将光标移至文字末尾。
    }

    @Override
    public String getTextString(AppPassword appPassword) throws Exception {
        String password = super.getText().toString();
        if (password.length() == 0) {
            MToast.show("密码不能为空");
            throw new Exception("");
        } else if (password.length() < 6) {
            MToast.show("密码不能小于6位");
            throw new Exception("");
        } else if (appPassword != null) {
            if (!password.equals(appPassword.getTextString(null))) {
                MToast.show("两次密码输入不符");
                throw new Exception("");
            }
        }
        return password;
    }
}
