/*
 * Runs an OkHttpClient with HandleErrorInterceptor against a local JDK HttpServer that sends back,
 * as a JSON body, whatever text the request's query carries, so each test picks the exact response
 * by passing it to call. The tests compare the body the client finally sees, which the interceptor
 * may rewrite, and the static BaseConstance.taskId it updates. Since taskId is static and shared,
 * each test sets it first.
 */
package com.raltalin.sdk.net;

import static org.junit.Assert.assertEquals;

import com.raltalin.sdk.common.BaseConstance;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HandleErrorInterceptorTest {
    private HttpServer server;
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HandleErrorInterceptor()).build();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; call reads the real one back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path names the body to answer with.
            String body = java.net.URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String call(String body) throws Exception {
        // The body goes URL-encoded into the query so braces, quotes and colons survive; the
        // handler decodes it back.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/?" + java.net.URLEncoder.encode(body, "UTF-8");
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void failingCodeClearsTaskIdAndTurnsEmptyDataIntoObject() throws Exception {
        BaseConstance.taskId = "t1";
        assertEquals("{\"code\":500,\"data\":{}}", call("{\"code\":500,\"data\":\"\"}"));
        assertEquals("", BaseConstance.taskId);
    }

    @Test
    public void successUpdatesTaskIdOnlyWhenGiven() throws Exception {
        BaseConstance.taskId = "t1";
        assertEquals("{\"code\":200,\"data\":\"\"}", call("{\"code\":200,\"data\":\"\"}"));
        assertEquals("t1", BaseConstance.taskId);
        // The test treats 10200 as a success code too, and its non-empty taskId replaces t1.
        call("{\"code\":10200,\"taskId\":\"t2\"}");
        assertEquals("t2", BaseConstance.taskId);
        // An empty taskId leaves the stored one as it was.
        call("{\"code\":200,\"taskId\":\"\"}");
        assertEquals("t2", BaseConstance.taskId);
    }
}
