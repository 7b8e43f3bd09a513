/*
 * Common envelope of a server response: message, status code and time.
 */
package com.lc.rbb.base;

import java.io.Serializable;

public class BaseDataResult implements Serializable {
    public String msg;
    public int code;
    public long time;
}
