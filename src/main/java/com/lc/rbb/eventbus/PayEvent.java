/*
 * An empty marker type that carries no payload of its own.
 */
package com.lc.rbb.eventbus;

public class PayEvent {
}
