/*
 * Pairs an attribute name with its data; the no-argument constructor leaves both null.
 */
package com.lc.rbb.eventbus;

public class EditInfoEvent {
    public String attr;
    public String data;

    public EditInfoEvent(String attr, String data) {
        this.attr=attr;
        this.data=data;

    }

    public EditInfoEvent() {

    }
}
