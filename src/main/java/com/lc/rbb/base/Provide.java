/*
 * Serializable type that exposes a string key through getKey.
 */
package com.lc.rbb.base;

import java.io.Serializable;

public interface Provide extends Serializable {
    String getKey();
}
