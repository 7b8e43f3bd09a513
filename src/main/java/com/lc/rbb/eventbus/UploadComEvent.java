/*
 * An empty marker type holding no data of its own.
 */
package com.lc.rbb.eventbus;

public class UploadComEvent {
}
