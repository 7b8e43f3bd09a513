package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * The reply of JedaPost after an order is taken; nothing of it is read.
 */
public class HelpDetails extends BaseDataResult {
}
