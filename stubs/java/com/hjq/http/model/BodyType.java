// Stand-in for EasyHttp's BodyType (com.hjq.http.model), which no registry serves: how a request
// body is encoded.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
