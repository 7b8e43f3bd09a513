/*
 * Carries the password-change reply with code and msg as public strings, so success is tested by
 * text comparison.
 */
package com.lc.rbb.bean_entity.picker;

import java.io.Serializable;

/**
 * The reply of user_setup/editPassword; code is kept as text ("1" is success).
 */
public class SetEditItem implements Serializable {
    public String code;
    public String msg;
}
