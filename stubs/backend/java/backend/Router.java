/*
 * Stand-in for the fleet server's HTTP front (the real server commands vehicles and is not
 * rebuilt): reads a request, routes "METHOD /path" (an optional leading "/api" stripped) to a
 * handler, checks the Ixralin-Token header on authenticated paths, and writes the JSON reply.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Router implements HttpHandler {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request, as the handlers see it. */
    static class Request {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        /** The body as sent: a multipart upload is read from it, not parsed as JSON. */
        byte[] raw;
        HttpExchange exchange;
        /** The session's user on authenticated paths. */
        State.User user;
        String token;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyString(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        Integer bodyInt(String name) {
            JsonElement value = body.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            try {
                return value.getAsInt();
            } catch (RuntimeException e) {
                throw new State.Refusal(400, name + " is not a number");
            }
        }

        int paramInt(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw new State.Refusal(400, name + " is not a number: " + params.get(name));
            }
        }

        String remoteAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    /** A reply: an HTTP status and a JSON body. */
    static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** {success:true, type:"SUCCESS", message, result} */
        static Reply ok(Object result) {
            return ok(null, result);
        }

        static Reply ok(String message, Object result) {
            return new Reply(200, envelope(true, "SUCCESS", message, result));
        }

        /** An HTTP 200 that answers no: {success:false, type:"ERROR", message, result:null}. */
        static Reply no(String message) {
            return new Reply(200, envelope(false, "ERROR", message, null));
        }

        /** {success:false, type:"ERROR", message, result:null} with the given status. */
        static Reply fail(int status, String message) {
            return fail(status, message, null);
        }

        static Reply fail(int status, String message, Object result) {
            return new Reply(status, envelope(false, "ERROR", message, result));
        }

        /** A body that is not wrapped in the success/result envelope. */
        static Reply raw(Object body) {
            return new Reply(200, GSON.toJsonTree(body));
        }

        private static JsonObject envelope(boolean success, String type, String message, Object result) {
            JsonObject body = new JsonObject();
            body.addProperty("success", success);
            body.addProperty("type", type);
            body.addProperty("message", message);
            body.add("result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
            return body;
        }
    }

    interface Handler {
        Reply handle(Request request);
    }

    private static class Route {
        final String method;
        final String[] segments;
        final boolean authenticated;
        final Handler handler;

        Route(String method, String pattern, boolean authenticated, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.authenticated = authenticated;
            this.handler = handler;
        }

        /** Fills the {name} segments into params when the path fits. */
        boolean matches(String[] path, Map<String, String> params) {
            if (path.length != segments.length) {
                return false;
            }
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    found.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return false;
                }
            }
            params.putAll(found);
            return true;
        }
    }

    private final State state;
    private final List<Route> routes = new ArrayList<>();

    Router(State state) {
        this.state = state;
    }

    /** A path anyone may call (login, captcha, look-ups). */
    Router open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
        return this;
    }

    /** A path that needs a live session token in the Ixralin-Token header. */
    Router auth(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (state) {
                reply = dispatch(request);
                state.answered.merge(request.path, 1, Integer::sum);
            }
        } catch (State.Refusal refusal) {
            reply = Reply.fail(refusal.status, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.fail(500, "Server error: " + e);
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Request request) {
        if (state.failNext.remove(request.path)) {
            return Reply.fail(500, "Server error");
        }
        String[] path = request.path.substring(1).split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new HashMap<>();
            if (!route.matches(path, params)) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.params.putAll(params);
            if (route.authenticated) {
                request.token = request.header("Ixralin-Token");
                request.user = state.userForToken(request.token);
                if (request.user == null) {
                    return Reply.fail(403, "Token expired");
                }
            }
            return route.handler.handle(request);
        }
        return pathKnown
                ? Reply.fail(405, request.method + " is not allowed on " + request.path)
                : Reply.fail(404, "No such path: " + request.path);
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.exchange = exchange;
        request.method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getRawPath();
        if (path.equals("/api") || path.startsWith("/api/")) {
            path = path.substring("/api".length());
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        request.path = path.isEmpty() ? "/" : path;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.query.put(key, value);
            }
        }
        request.raw = exchange.getRequestBody().readAllBytes();
        String text = new String(request.raw, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty() && !String.valueOf(request.header("Content-Type")).startsWith("multipart/")) {
            try {
                JsonElement body = JsonParser.parseString(text);
                if (!body.isJsonObject()) {
                    throw new State.Refusal(400, "The body must be a JSON object");
                }
                request.body = body.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw new State.Refusal(400, "The body is not JSON");
            }
        }
        return request;
    }
}
