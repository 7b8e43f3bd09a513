/*
 * Extends BaseDataResult with a string data initialised so it is non-null.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class SmsCodeResult extends BaseDataResult {

    /**
     * data
     */

    public String data = "";
}
