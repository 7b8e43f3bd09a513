// Stand-in for EasyHttp's IRequestServer (com.hjq.http.config), which no registry serves: a server
// address and the body type its requests use.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {
    String getHost();

    BodyType getType();
}
