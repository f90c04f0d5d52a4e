/*
 * Checks that ApiConfig's service sends its request to the base URL given in the api.base_url
 * system property and parses the JSON envelope it gets back, using a local JDK HttpServer as the
 * backend.
 */
package com.dalmenex.http;

import static org.junit.Assert.assertEquals;

import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasicAppConfig;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @Test
    public void serviceSendsToTheConfiguredServerAndParsesTheEnvelope() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // An array, so the handler running on the server's thread can record the request it saw.
        String[] seen = new String[1];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            byte[] body = "{\"retCode\":0,\"message\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("api.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            BaseObject<BasicAppConfig> reply = ApiConfig.getApiService().getBasicAppConfig().toBlocking().first();
            assertEquals("POST /commonapi/configController/getBasicAppConfig", seen[0]);
            assertEquals(0, reply.getRetCode());
            assertEquals("ok", reply.getMessage());
        } finally {
            // Clearing the property and stopping the server keep later tests from reaching this
            // port.
            System.clearProperty("api.base_url");
            server.stop(0);
        }
    }
}
