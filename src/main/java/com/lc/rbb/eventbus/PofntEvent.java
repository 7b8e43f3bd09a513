/*
 * An empty marker type; its class is its only information.
 */
package com.lc.rbb.eventbus;

public class PofntEvent {
}
