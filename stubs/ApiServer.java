/*
 * Stand-in for the app's data API (ApiClient.BASE_URL), which can't be had here.
 * A small HTTP server on the loopback address that answers GET /Hotline, /Services, /Districts
 * and /ServiceInfo with the JSON array in its data folder, read anew on every request, and 404
 * for anything else. The data folder defaults to the app's own src/main/res/raw.
 *
 * Run: java stubs/ApiServer.java PORT [DATA_DIR]   (then BASE_URL is http://127.0.0.1:PORT/)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class ApiServer {

    private static final Map<String, String> FILES = Map.of(
            "/Hotline", "hotline.json",
            "/Services", "service.json",
            "/Districts", "district.json",
            "/ServiceInfo", "serviceitem.json");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Path.of(args.length > 1 ? args[1] : "src/main/res/raw");
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, dataDir));
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/ serving " + dataDir);
    }

    private static void answer(HttpExchange exchange, Path dataDir) throws IOException {
        String file = FILES.get(exchange.getRequestURI().getPath());
        byte[] body;
        int status;
        if (file != null && "GET".equals(exchange.getRequestMethod())) {
            body = Files.readAllBytes(dataDir.resolve(file));
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            body = "Not found".getBytes();
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
