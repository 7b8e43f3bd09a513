/*
 * An empty marker type; its class alone is the message it carries.
 */
package com.lc.rbb.eventbus;

public class CodEvent {
}
