/*
 * A fieldless marker type whose explicit empty constructor only restates the default.
 */
package com.lc.rbb.eventbus;

public class HomeShowRecmmomdEvent {
    public HomeShowRecmmomdEvent() {
    }
}
