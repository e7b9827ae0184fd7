/*
 * Stand-in for the fleet server's emergency ambulance side (the real server commands vehicles and
 * is not rebuilt): a subscriber's call, with or without the phone's position, and the position
 * updates that follow it until the service has taken enough of them.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.EmergencyCall;
import backend.State.User;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

class MedlineHandlers {

    private final State state;

    MedlineHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("POST", "/medline/subscribers/emergency", this::call)
                .auth("PUT", "/medline/subscribers/emergency", this::update);
    }

    /** A new call; with a position the service follows it, without one it is taken as it is. */
    private Reply call(Request request) {
        User user = request.user;
        if (!state.companyOf(user).modules.contains("Medline")) {
            return Reply.fail(403, "The Medline module is not active for this company");
        }
        if (!user.medlineSubscriber) {
            return Reply.fail(403, "The user is not a Medline subscriber");
        }
        double[] position = position(request, false);
        EmergencyCall call = new EmergencyCall();
        if (position != null) {
            call.positions.add(position);
            call.open = call.positions.size() < state.data.medline.positionsPerCall;
        }
        state.emergencyCalls.put(user.id, call);
        return Reply.ok(true);
    }

    /** A later position of an open call; sendAgain turns false once the service has enough. */
    private Reply update(Request request) {
        EmergencyCall call = state.emergencyCalls.get(request.user.id);
        if (call == null || !call.open) {
            return Reply.fail(404, "No open emergency call");
        }
        call.positions.add(position(request, true));
        call.open = call.positions.size() < state.data.medline.positionsPerCall;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sendAgain", call.open);
        return Reply.ok(result);
    }

    /** The body's latitude and longitude, or null when neither is there. */
    private static double[] position(Request request, boolean required) {
        JsonElement latitude = request.body.get("latitude");
        JsonElement longitude = request.body.get("longitude");
        if (latitude == null && longitude == null && !required) {
            return null;
        }
        try {
            return new double[] {latitude.getAsDouble(), longitude.getAsDouble()};
        } catch (RuntimeException e) {
            throw new State.Refusal(400, "latitude and longitude are required numbers");
        }
    }
}
