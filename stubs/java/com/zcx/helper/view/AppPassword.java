// Stand-in for the private com.zcx.helper library: password input field.
package com.zcx.helper.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppPassword extends EditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides (true) or shows (false) the typed characters. */
    public void isPassword(boolean isPassword) {
        setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /** The typed text; throws when it is empty or differs from other's text (other may be null). */
    public String getTextString(AppPassword other) throws Exception {
        String password = getText().toString();
        if (password.isEmpty() || (other != null && !password.equals(other.getTextString(null)))) {
            throw new Exception();
        }
        return password;
    }
}
