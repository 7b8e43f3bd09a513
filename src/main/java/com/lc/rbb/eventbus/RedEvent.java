/*
 * Holds money and rid; the constructor's id parameter is what fills rid.
 */
package com.lc.rbb.eventbus;

public class RedEvent {
    public String money;
    public String rid;

    public RedEvent(String money, String id) {
        this.money=money;
        rid=id;
    }
}
