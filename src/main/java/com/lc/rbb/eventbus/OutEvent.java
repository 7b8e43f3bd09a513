/*
 * A fieldless marker type with an explicit, empty no-argument constructor.
 */
package com.lc.rbb.eventbus;

public class OutEvent {

    public OutEvent() {

    }
}
