// Stand-in for AMap search (com.amap.api.services): the served search SDK asks AMap's web service,
// which can't be reached here. A search that can't start.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
