/*
 * Supplies request settings to the HTTP client from com.hjq.http: a fixed base host and
 * form-encoded request bodies.
 */
package com.lc.rbb.http;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class RequestServer implements IRequestServer {
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
    @Override
    public String getHost() {
        return "https://app.service-host.example/api/";
    }
}
