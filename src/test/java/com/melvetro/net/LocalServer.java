/*
 * HTTP server used by tests, bound to a free loopback port. Each request, whatever its path or
 * method, has its query string and body parsed into one field map that is added to requests. After
 * an optional delay the request gets the fixed status and reply. url() gives the address for the
 * code under test, and close stops the server at once.
 */
package com.melvetro.net;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An HTTP server on 127.0.0.1 that records each request's fields and answers with one reply. */
public final class LocalServer implements AutoCloseable {
    /** Each request's query and body fields, "_f" naming its action. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public LocalServer(int status, String reply, long delayMillis) throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Query and body are joined with "&" so that one map holds both. A request with no
            // query gives "null&..." because getRawQuery returns null, and that "null" piece has
            // no "=", so it is dropped.
            requests.add(fields(exchange.getRequestURI().getRawQuery() + "&" + body));
            try {
                // The delay holds the reply back; readTimeoutGivesItsCode uses 17000 ms. If the
                // thread is interrupted, the handler returns without answering.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                return;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json.php";
    }

    private static Map<String, String> fields(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            // The limit of 2 keeps any "=" inside a value. A piece with no "=" is skipped, and a
            // repeated key keeps its last value.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
