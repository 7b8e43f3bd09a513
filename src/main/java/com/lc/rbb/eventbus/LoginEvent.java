/*
 * Carries an integer status and a flag; the one-argument constructor leaves isClib false.
 */
package com.lc.rbb.eventbus;

public class LoginEvent {
    public int status;
    public boolean isClib;

    public LoginEvent(int status,boolean isClib) {
        this.status=status;
        this.isClib = isClib;
    }

    public LoginEvent(int status) {
        this.status=status;
    }
}
