/*
 * An empty marker type; it holds no fields or methods.
 */
package com.lc.rbb.eventbus;

public class NetWorkEvent {
}
