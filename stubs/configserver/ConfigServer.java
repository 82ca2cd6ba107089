// Stand-in for the app maker's config server, which cannot be had here. GET /config/<package> answers
// <folder>/<package>.json, one file a package; an unknown package gets 404.
// Run: java stubs/configserver/ConfigServer.java <port> <folder>
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config/", exchange -> {
            String packageName = exchange.getRequestURI().getPath().substring("/config/".length());
            Path file = folder.resolve(packageName + ".json");
            if (!"GET".equals(exchange.getRequestMethod()) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("config server on 127.0.0.1:" + args[0] + ", configs from " + args[1]);
    }
}
