// Stand-in for the app's server (not to be had here): a small HTTP server on 127.0.0.1 that answers
// the app's calls from the files of its data folder and records what the app posts to it.
// Start: StubServer PORT [DATA_FOLDER] (the folder defaults to stubs/server/data).
package com.miralio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StubServer {

    /** The session registrations, stats and forms the app posted: "path body", in order. */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final File data;
    private final Properties appCodes;
    private final Properties accounts;
    private final Properties users;

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stub server at " + stub.url());
    }

    public static StubServer start(int port, File data) throws IOException {
        return new StubServer(port, data);
    }

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        appCodes = load("appcodes.properties");
        accounts = load("accounts.properties");
        users = load("users.properties");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Properties load(String name) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(new File(data, name), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = decode(body);
        form.putAll(decode(exchange.getRequestURI().getRawQuery()));
        for (String part : path) {
            if (!part.matches("[A-Za-z0-9_.@-]*") || part.startsWith(".")) {
                answer(exchange, 400, "bad path");
                return;
            }
        }
        String first = path[0];
        String second = path.length > 1 ? path[1] : "";
        switch (first) {
            case "appcode":
                answer(exchange, 200, appCodes.getProperty(form.getOrDefault("code", ""), "0"));
                break;
            case "main":
            case "intro":
            case "navigation":
                file(exchange, new File(data, "apps/" + second + "/" + first + ".json"));
                break;
            case "screen":
                file(exchange, new File(data, "screens/" + second + ".json"));
                break;
            case "images":
                file(exchange, new File(data, "images/" + second));
                break;
            case "login":
                String email = form.getOrDefault("email", "");
                if (form.getOrDefault("password", "").equals(accounts.getProperty(email))) {
                    file(exchange, new File(data, "accounts/" + email + ".json"));
                } else {
                    answer(exchange, 200, "0");
                }
                break;
            case "session":
            case "stats":
            case "form":
                records.add("/" + first + " " + body);
                // Forms are taken for the apps the server knows.
                boolean taken = !first.equals("form") || appCodes.containsValue(form.getOrDefault("username", ""));
                answer(exchange, 200, taken ? "1" : "0");
                break;
            case "hybrid":
                hybrid(exchange, second, form);
                break;
            default:
                answer(exchange, 404, "not found");
        }
    }

    /** The hybrid login pages' calls; a user is "email=password,roleID". */
    private void hybrid(HttpExchange exchange, String call, Map<String, String> form) throws IOException {
        String email = form.getOrDefault("email", "");
        String user = users.getProperty(email);
        switch (call) {
            case "login":
                boolean good = user != null && user.split(",")[0].equals(form.get("password"));
                answer(exchange, 200, good ? "{\"roleID\":\"" + user.split(",")[1] + "\"}" : "0");
                break;
            case "register":
                if (user != null || email.isEmpty()) {
                    answer(exchange, 200, "0");
                } else {
                    users.setProperty(email, form.getOrDefault("password", "") + ",user");
                    answer(exchange, 200, "1");
                }
                break;
            case "forgot":
                answer(exchange, 200, user == null ? "0" : "1");
                break;
            case "profileitems":
                file(exchange, new File(data, "profileitems.json"));
                break;
            default:
                answer(exchange, 404, "not found");
        }
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> values = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    /** Serves a data file; JSON has ${server} replaced by this server's address. */
    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            answer(exchange, 404, "not found");
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            content = new String(content, StandardCharsets.UTF_8).replace("${server}", url()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, content);
    }

    private void answer(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, byte[] content) throws IOException {
        // The hybrid login pages call from file:// pages.
        exchange.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
