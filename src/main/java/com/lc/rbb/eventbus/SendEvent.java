/*
 * An empty marker type with no fields or behavior.
 */
package com.lc.rbb.eventbus;

public class SendEvent {
}
