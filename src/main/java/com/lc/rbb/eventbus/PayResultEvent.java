/*
 * Carries one integer errCode, stored as given by the constructor.
 */
package com.lc.rbb.eventbus;

public class PayResultEvent {
    public int errCode;

    public PayResultEvent(int errCode) {
        this.errCode=errCode;
    }
}
