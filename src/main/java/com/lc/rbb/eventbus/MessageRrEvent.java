/*
 * Wraps a single boolean, meg_ev, fixed at construction.
 */
package com.lc.rbb.eventbus;

public class MessageRrEvent {
    public boolean meg_ev;
    public MessageRrEvent(boolean meg_ev) {
        this.meg_ev=meg_ev;

    }

}
