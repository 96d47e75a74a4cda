package foodserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the food server the app reads (FoodRepository's URLs), on this machine's loopback
 * address, answering from a data file of foods:
 * GET /foods?category=C&amp;limit=L&amp;offset=O gives {"list": [...], "toTal": N}, the foods of
 * category C from O, at most L of them, with N the count of all of them;
 * GET /food?id=I gives a JSON array holding that food, empty for an unknown id.
 * Run: FoodServer PORT [DATA_FILE]; the data file defaults to stubs/foods.json.
 */
public final class FoodServer {
    private final HttpServer server;
    private final JsonArray foods;

    public FoodServer(int port, Path dataFile) throws IOException {
        foods = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/foods", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, Integer> query = query(exchange);
                if (query == null || !query.containsKey("category") || !query.containsKey("limit") || !query.containsKey("offset")) {
                    answer(exchange, 400, "");
                    return;
                }
                JsonArray page = new JsonArray();
                int total = 0;
                for (JsonElement food : foods) {
                    if (food.getAsJsonObject().get("category").getAsInt() == query.get("category")) {
                        if (total >= query.get("offset") && page.size() < query.get("limit")) {
                            page.add(food);
                        }
                        total++;
                    }
                }
                JsonObject result = new JsonObject();
                result.add("list", page);
                result.addProperty("toTal", total);
                answer(exchange, 200, result.toString());
            }
        });
        server.createContext("/food", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, Integer> query = query(exchange);
                if (query == null || !query.containsKey("id")) {
                    answer(exchange, 400, "");
                    return;
                }
                JsonArray result = new JsonArray();
                for (JsonElement food : foods) {
                    if (food.getAsJsonObject().get("id").getAsInt() == query.get("id")) {
                        result.add(food);
                    }
                }
                answer(exchange, 200, result.toString());
            }
        });
    }

    /** The query's whole-number parameters, or null when one is not a whole number. */
    private static Map<String, Integer> query(HttpExchange exchange) {
        Map<String, Integer> values = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                try {
                    values.put(parts[0], Integer.parseInt(parts.length > 1 ? parts[1] : ""));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new FoodServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/foods.json")).start();
    }
}
