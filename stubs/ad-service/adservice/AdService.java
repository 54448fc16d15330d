// Stand-in for the app's ad and update service: a small HTTP server on the JDK alone, for this
// machine only. Run: java stubs/ad-service/adservice/AdService.java LATEST_VERSION_CODE [PORT]
// (PORT defaults to 8089, as the app's setting ad_service_url).
//   POST check_version_code (package_name, version_code) -> {"flag": version_code < LATEST_VERSION_CODE}
//   POST app_list (package_name) -> {"apps": [the apps of apps.tsv but the asking one]}
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdService {

    public static HttpServer start(int port, int latestVersionCode, Path apps) throws IOException {
        List<String> lines = Files.readAllLines(apps, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/check_version_code", exchange -> {
            try {
                int versionCode = Integer.parseInt(form(exchange).get("version_code"));
                answer(exchange, 200, "{\"flag\": " + (versionCode < latestVersionCode) + "}");
            } catch (NumberFormatException e) {
                answer(exchange, 400, "{\"error\": \"version_code\"}");
            }
        });
        server.createContext("/app_list", exchange -> {
            String asking = form(exchange).get("package_name");
            StringBuilder json = new StringBuilder();
            for (String line : lines) {
                String[] app = line.split("\t", 2);
                if (app.length == 2 && !app[0].equals(asking)) {
                    json.append(json.length() == 0 ? "" : ", ").append("{\"package_name\": ").append(quote(app[0]))
                            .append(", \"app_name\": ").append(quote(app[1])).append("}");
                }
            }
            answer(exchange, 200, "{\"apps\": [" + json + "]}");
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(port, Integer.parseInt(args[0]), Path.of("stubs/ad-service/apps.tsv"));
        System.out.println("Ad service stand-in on http://localhost:" + port + "/");
    }
}
