/*
 * Stand-in for the ad server, not the real service: a small HTTP server on loopback that answers
 * the SDK's calls from its own data files in stubs/ (a user's easily tasks by requested type, read-plan
 * starts by plan id) and prints every event and reward notice that reaches it.
 * Run alone: AdServerStub [port], default 8089; tests and the example start it in their own JVM.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServerStub {

    private final HttpServer server;
    /** User id, then requested easily-task type, to the tasks. */
    private final JsonObject easilyTasks;
    /** Plan id to its start reply; canSendMsgTimes goes down by one at each start. */
    private final JsonObject readPlans;
    /** Every line printed, for a test to look at. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private AdServerStub(int port) throws IOException {
        easilyTasks = read("stubs/easily-tasks.json");
        readPlans = read("stubs/read-plans.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/easily/tasks", exchange -> {
            Map<String, String> query = query(exchange);
            log("easily tasks " + query.get("userId") + " type " + query.get("easyTaskType"));
            JsonObject byType = easilyTasks.getAsJsonObject(query.get("userId"));
            JsonArray tasks = byType == null ? null : byType.getAsJsonArray(query.get("easyTaskType"));
            JsonObject resp = new JsonObject();
            resp.add("easyTaskData", tasks == null ? new JsonArray() : tasks);
            reply(exchange, 200, resp);
        });
        server.createContext("/read/start", exchange -> {
            String planId = query(exchange).get("planId");
            JsonObject plan = readPlans.getAsJsonObject(planId);
            log("read start " + planId);
            if (plan == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 404);
                error.addProperty("message", "阅读计划不存在: " + planId);
                reply(exchange, 404, error);
                return;
            }
            synchronized (plan) {
                reply(exchange, 200, plan.deepCopy());
                int sends = plan.get("canSendMsgTimes").getAsInt();
                plan.addProperty("canSendMsgTimes", Math.max(0, sends - 1));
            }
        });
        server.createContext("/event", exchange -> {
            log("event " + query(exchange).get("event") + " " + body(exchange));
            reply(exchange, 200, null);
        });
        server.createContext("/reward", exchange -> {
            Map<String, String> query = query(exchange);
            log("reward adId=" + query.get("adId") + " logId=" + query.get("logId"));
            reply(exchange, 200, null);
        });
        server.start();
    }

    public static AdServerStub start(int port) throws IOException {
        return new AdServerStub(port);
    }

    public static void main(String[] args) throws IOException {
        AdServerStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ad server stand-in at " + stub.url());
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void log(String line) {
        System.out.println("[ad server] " + line);
        received.add(line);
    }

    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
