package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * The reply of taking an order (service_order/OkDemandProvide); only code and msg are read.
 */
public class NearByBean extends BaseDataResult {
}
