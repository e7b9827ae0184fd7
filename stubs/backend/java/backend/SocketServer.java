/*
 * Stand-in for the fleet server's socket.io side (the real server commands vehicles and is not
 * rebuilt): accepts socket.io clients on its own path and answers "register" with "onRegister"
 * when the access token is a live session of that user, else with "onRegisterFailed".
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.LinkedHashMap;
import java.util.Map;

class SocketServer {

    static final String PATH = "/fleet-ws";

    private final State state;
    private final SocketIOServer server;

    SocketServer(State state, int port) {
        this.state = state;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext(PATH);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        // The app emits a Gson object, which the client library sends as a JSON string.
        server.addEventListener("register", Object.class, (client, data, ack) ->
                register(client, data instanceof Map ? (Map<?, ?>) data : Router.GSON.fromJson(data.toString(), Map.class)));
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    /** Sends an event to the user's clients registered with that state (e.g. "reports"). */
    void sendToUser(int userId, String clientState, String event, Object data) {
        for (SocketIOClient client : server.getAllClients()) {
            if (Integer.valueOf(userId).equals(client.get("userId")) && clientState.equals(client.get("state"))) {
                client.sendEvent(event, data);
            }
        }
    }

    /** Payload: {userId, companyId, server, state, accessToken}. */
    private void register(SocketIOClient client, Map<?, ?> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        State.User user;
        synchronized (state) {
            user = state.userForToken(string(data.get("accessToken")));
        }
        if (user == null) {
            answer.put("success", false);
            answer.put("message", "Token expired");
            client.sendEvent("onRegisterFailed", answer);
            return;
        }
        if (!String.valueOf(user.id).equals(string(data.get("userId")))
                || !String.valueOf(user.companyId).equals(string(data.get("companyId")))) {
            answer.put("success", false);
            answer.put("message", "The token does not belong to this user and company");
            client.sendEvent("onRegisterFailed", answer);
            return;
        }
        client.set("userId", user.id);
        client.set("state", string(data.get("state")));
        answer.put("success", true);
        answer.put("userId", user.id);
        answer.put("companyId", user.companyId);
        answer.put("state", string(data.get("state")));
        client.sendEvent("onRegister", answer);
    }

    /** Numbers come as Integer or Double: 12 and 12.0 both read as "12". */
    private static String string(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? null : value.toString();
    }
}
