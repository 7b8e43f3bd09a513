/*
 * Empty marker type: instances carry no state, only their type.
 */
package com.lc.rbb.eventbus;

public class OrderListEvent {
}
