/*
 * A marker type without fields; nothing but its class is carried.
 */
package com.lc.rbb.eventbus;

public class UpdateEvent {
}
