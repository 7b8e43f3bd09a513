// Stand-in for the private com.zcx.helper library: multipart POST request that uploads files.
package com.zcx.helper.http;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * File fields become file parts: a File under its field name, each non-null entry of a List of
 * File or a File[] under fieldKey(field, pos). Other fields become form parts.
 */
public abstract class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    /** Part name of entry pos of a file list or array field: field[pos]. */
    protected String fieldKey(String field, int pos) {
        return field + "[" + pos + "]";
    }

    @Override
    Request.Builder request(HttpUrl url, Map<String, Object> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File[]) {
                value = Arrays.asList((File[]) value);
            }
            if (value instanceof File) {
                file(body, param.getKey(), (File) value);
            } else if (value instanceof List) {
                List<?> files = (List<?>) value;
                for (int pos = 0; pos < files.size(); pos++) {
                    if (files.get(pos) instanceof File) {
                        file(body, fieldKey(param.getKey(), pos), (File) files.get(pos));
                    }
                }
            } else {
                body.addFormDataPart(param.getKey(), String.valueOf(value));
            }
        }
        return new Request.Builder().url(url).post(body.build());
    }

    private static void file(MultipartBody.Builder body, String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        body.addFormDataPart(name, file.getName(), RequestBody.create(mediaType, file));
    }
}
