package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app-config server, on this machine: answers the splash's POST with the JSON
 * config file its user names, read anew for each request, and prints the query values it got.
 * Usage: ConfigServer CONFIG.json [PORT] (the manifest's config_url uses port 8765).
 */
public class ConfigServer {

    public static HttpServer start(String configFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            System.out.println("config request " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            byte[] body = Files.readAllBytes(Paths.get(configFile));
            int status = "POST".equals(exchange.getRequestMethod()) ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_METHOD;
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, status == HttpURLConnection.HTTP_OK ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == HttpURLConnection.HTTP_OK) out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("config server on 127.0.0.1, answering with " + args[0]);
    }
}
