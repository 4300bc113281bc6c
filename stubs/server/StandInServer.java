/*
 * Stand-in for the app's two servers, which can't be had here: the payment server
 * (POST /hth/apihth.php, used by C_Paiement) and the web page server (POST /api/api.php, used by
 * B_Webview). It listens on 127.0.0.1 only. It is a billing stand-in: it never answers that a
 * payment was made and charges nothing.
 *
 * Start it by itself: java stubs/server/StandInServer.java PORT [unavailable]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private final HttpServer server;
    private final boolean ready;
    private final List<Map<String, String>> received = new ArrayList<>();

    private StandInServer(int port, boolean ready) throws IOException {
        this.ready = ready;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hth/apihth.php", exchange -> answer(exchange, payment(read(exchange))));
        server.createContext("/api/api.php", exchange -> answer(exchange, page(read(exchange))));
        server.start();
    }

    /** Starts the stand-in; when ready is false, the payment service says it is unavailable. */
    public static StandInServer start(int port, boolean ready) throws IOException {
        return new StandInServer(port, ready);
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms posted so far, in the order they came. */
    public synchronized List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    private String payment(Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        if (action.equals("paiement_VerifyServiceAccessibility")) {
            return ready ? "READY" : "UNAVAILABLE";
        }
        if (action.equals("paiement")) {
            return "Aucun paiement effectué : " + form.get("amount") + " pour " + form.get("firstname") + " "
                    + form.get("lastname") + " (serveur de substitution, rien n'a été débité).";
        }
        return "Action inconnue : " + action;
    }

    private static String page(Map<String, String> form) {
        return "<html><body><h1>" + form.get("action") + "</h1><p>" + form.get("param1") + "</p><p>"
                + form.get("param2") + "</p><p>" + form.get("param3") + "</p></body></html>";
    }

    /** Decodes a form-encoded body; Volley ends every parameter with '&'. */
    private Map<String, String> read(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        synchronized (this) {
            received.add(form);
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        boolean ready = !(args.length > 1 && args[1].equals("unavailable"));
        start(port, ready);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + (ready ? "" : " (payment service unavailable)"));
    }
}
