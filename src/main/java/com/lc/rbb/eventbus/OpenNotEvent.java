/*
 * A marker type with no fields; only its class distinguishes it.
 */
package com.lc.rbb.eventbus;

public class OpenNotEvent {
}
