/*
 * Stand-in for the fleet server's socket.io side (the real server commands vehicles and is not
 * rebuilt): accepts socket.io clients on its own path and answers "register" with "onRegister"
 * when the access token is a live session of that user, else with "onRegisterFailed";
 * "muRegister" / "muUnregister" subscribe a registered client to its company's vehicles, and a
 * vehicle's new position goes to its subscribers as "VehicleLocationChanged".
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class SocketServer {

    static final String PATH = "/fleet-ws";

    private final State state;
    private final SocketIOServer server;
    /** The messages of the registrations refused, oldest first. */
    final List<String> refusals = new CopyOnWriteArrayList<>();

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
        server.addEventListener("register", Object.class, (client, data, ack) -> register(client, payload(data)));
        server.addEventListener("muRegister", Object.class, (client, data, ack) -> subscribe(client, payload(data), true));
        server.addEventListener("muUnregister", Object.class, (client, data, ack) -> subscribe(client, payload(data), false));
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
            refusals.add("Token expired");
            client.sendEvent("onRegisterFailed", answer);
            return;
        }
        if (!String.valueOf(user.id).equals(string(data.get("userId")))
                || !String.valueOf(user.companyId).equals(string(data.get("companyId")))) {
            answer.put("success", false);
            answer.put("message", "The token does not belong to this user and company");
            refusals.add("The token does not belong to this user and company");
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

    /**
     * Payload: {vehicles: [{vendorCode, networkId}]}; vehicles of other companies are left out.
     * Answers "onMuRegister" / "onMuUnregister" with the muIds, or "...Failed" before "register".
     */
    private void subscribe(SocketIOClient client, Map<?, ?> data, boolean on) {
        String event = on ? "onMuRegister" : "onMuUnregister";
        Map<String, Object> answer = new LinkedHashMap<>();
        Integer userId = client.get("userId");
        if (userId == null || !(data.get("vehicles") instanceof List)) {
            answer.put("success", false);
            answer.put("message", userId == null ? "Not registered" : "vehicles is required");
            client.sendEvent(event + "Failed", answer);
            return;
        }
        List<Integer> muIds = new ArrayList<>();
        synchronized (state) {
            for (Object item : (List<?>) data.get("vehicles")) {
                for (State.Vehicle vehicle : state.vehiclesOfCompany(state.userById(userId).companyId)) {
                    if (item instanceof Map && vehicle.vendorCode.equals(string(((Map<?, ?>) item).get("vendorCode")))
                            && vehicle.networkId.equals(string(((Map<?, ?>) item).get("networkId")))) {
                        muIds.add(vehicle.id);
                    }
                }
            }
        }
        if (!client.has("muIds")) {
            client.set("muIds", ConcurrentHashMap.newKeySet());
        }
        Set<Integer> subscribed = client.get("muIds");
        if (on) {
            subscribed.addAll(muIds);
        } else {
            subscribed.removeAll(muIds);
        }
        answer.put("success", true);
        answer.put("vehicles", muIds);
        client.sendEvent(event, answer);
    }

    /** Sends the vehicle's position (direction in radians) to the clients subscribed to it; returns how many. */
    int vehicleMoved(State.Vehicle vehicle, String time) {
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("muId", vehicle.id);
        position.put("networkId", Integer.valueOf(vehicle.networkId));
        position.put("vendorCode", vehicle.vendorCode);
        position.put("time", time);
        position.put("longtitude", vehicle.longitude);
        position.put("latitude", vehicle.latitude);
        position.put("speed", vehicle.speed);
        position.put("canbus", vehicle.canbus);
        position.put("state", vehicle.state);
        position.put("StateColor", FleetHandlers.stateColor(vehicle.state));
        position.put("direction", Math.toRadians(vehicle.direction));
        int sent = 0;
        for (SocketIOClient client : server.getAllClients()) {
            Set<Integer> subscribed = client.get("muIds");
            if (subscribed != null && subscribed.contains(vehicle.id)) {
                client.sendEvent("VehicleLocationChanged", position);
                sent++;
            }
        }
        return sent;
    }

    int clients() {
        return server.getAllClients().size();
    }

    /** The app sends its payloads as JSON text (a Gson JsonObject); a map is taken as it is. */
    private static Map<?, ?> payload(Object data) {
        return data instanceof Map ? (Map<?, ?>) data : new Gson().fromJson(String.valueOf(data), Map.class);
    }

    /** Numbers come as Integer or Double: 12 and 12.0 both read as "12". */
    private static String string(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? null : value.toString();
    }
}
