/*
 * An empty marker type carrying no data beyond its class.
 */
package com.lc.rbb.eventbus;

public class JdEvent {
}
