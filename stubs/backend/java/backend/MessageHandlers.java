/*
 * Stand-in for the fleet server's messaging side (the real server commands vehicles and is not
 * rebuilt): the messages between the company and its vehicles read from data.json ("messages"),
 * the inbox and sent lists, a vehicle's conversation of the day, marking read, and sending a text
 * to several vehicles, which is kept and shows in the later answers.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.User;
import backend.State.Vehicle;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MessageHandlers {

    /** A message between the company and a vehicle, as data.json holds it. */
    static class Message {
        int id;
        int vehicleId;
        /** "I": sent by the vehicle to the company; "O": sent by a user (userId) to the vehicle. */
        String direction;
        Integer userId;
        String body;
        /** When: the day (0 today, 1 yesterday, ...) and the time of day "HH:mm". */
        int daysAgo;
        String time;
        /** "I" messages: whether the company has read it. */
        boolean read;
        /** "O" messages: W waiting to be delivered, D delivered, N not sent, R read by the driver. */
        String state = "W";
        /** The moment, from daysAgo and time (or the sending time). */
        transient long at;
    }

    private static final Map<String, String> STATES = Map.of(
            "W", "Waiting to be delivered", "D", "Delivered", "N", "Not sent", "R", "Read");

    private final State state;

    MessageHandlers(State state) {
        this.state = state;
        for (Message message : state.data.messages) {
            String[] time = message.time.split(":");
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(state.loadedAt);
            day.add(Calendar.DAY_OF_MONTH, -message.daysAgo);
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            day.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            message.at = day.getTimeInMillis();
        }
    }

    void register(Router router) {
        router.auth("GET", "/messages/inbox", request -> Reply.ok(box(request.user, "I")))
                .auth("GET", "/messages/sent", request -> Reply.ok(box(request.user, "O")))
                .auth("GET", "/messages/vehicletree", this::contacts)
                .auth("POST", "/messages/daily", this::daily)
                .auth("POST", "/messages/markasread", this::markAsRead)
                .auth("POST", "/messages/sendmessage", this::send);
    }

    /** The company's messages of one direction, newest first. */
    private List<Map<String, Object>> box(User user, String direction) {
        List<Map<String, Object>> box = new ArrayList<>();
        for (Message message : messagesOf(user)) {
            if (message.direction.equals(direction)) {
                Map<String, Object> item = item(user, message);
                String code = direction.equals("I") ? (message.read ? "R" : "D") : message.state;
                item.put("messageStateCode", code);
                item.put("messageStateDescription", STATES.get(code));
                box.add(item);
            }
        }
        return box;
    }

    /** The company's vehicles as contacts: the company > its fleets > each fleet's vehicles. */
    private Reply contacts(Request request) {
        List<Map<String, Object>> fleets = new ArrayList<>();
        for (State.Fleet fleet : state.fleetsOf(request.user.companyId)) {
            List<Map<String, Object>> vehicles = new ArrayList<>();
            for (State.Group group : state.data.groups) {
                if (group.fleetId == fleet.id) {
                    for (Vehicle vehicle : state.vehiclesInGroup(group.id)) {
                        vehicles.add(contact(vehicle.id, vehicle.plate, "m", null));
                    }
                }
            }
            fleets.add(contact(fleet.id, fleet.name, "f", vehicles));
        }
        State.Company company = state.companyOf(request.user);
        return Reply.ok(List.of(contact(company.id, company.name, "o", fleets)));
    }

    private static Map<String, Object> contact(int id, String name, String type, List<Map<String, Object>> children) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", id);
        contact.put("name", name);
        contact.put("type", type);
        if (children != null) {
            contact.put("children", children);
        }
        return contact;
    }

    /** Today's messages to and from one of the company's vehicles, newest first. */
    private Reply daily(Request request) {
        Vehicle vehicle = companyVehicle(request.user, request.bodyInt("muId"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Map<String, Object>> day = new ArrayList<>();
        for (Message message : messagesOf(request.user)) {
            if (message.vehicleId == vehicle.id && message.at >= today.getTimeInMillis()) {
                Map<String, Object> item = item(request.user, message);
                // A user's own message needs no marking.
                item.put("read", message.direction.equals("O") || message.read);
                item.put("direction", message.direction);
                day.add(item);
            }
        }
        return Reply.ok(day);
    }

    private Reply markAsRead(Request request) {
        Integer id = request.bodyInt("messageId");
        for (Message message : messagesOf(request.user)) {
            if (id != null && message.id == id && message.direction.equals("I")) {
                message.read = true;
                return Reply.ok(true);
            }
        }
        return Reply.fail(404, "Message " + id + " not found");
    }

    /** One message a vehicle; the vehicles the company does not have go to the fail list. */
    private Reply send(Request request) {
        String body = request.bodyString("messageBody");
        JsonElement ids = request.body.get("muIdList");
        if (body == null || body.trim().isEmpty()) {
            return Reply.fail(400, "The message is empty");
        }
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            return Reply.fail(400, "No vehicle is chosen");
        }
        List<String> success = new ArrayList<>();
        List<String> fail = new ArrayList<>();
        int next = 1;
        for (Message message : state.data.messages) {
            next = Math.max(next, message.id + 1);
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            Vehicle vehicle = state.vehicle(id.getAsInt());
            if (vehicle == null || !state.vehiclesOfCompany(request.user.companyId).contains(vehicle)) {
                fail.add(id.getAsString());
                continue;
            }
            Message message = new Message();
            message.id = next++;
            message.vehicleId = vehicle.id;
            message.direction = "O";
            message.userId = request.user.id;
            message.body = body;
            message.at = System.currentTimeMillis();
            state.data.messages.add(message);
            success.add(vehicle.plate);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("successList", success);
        result.put("failList", fail);
        return Reply.ok(result);
    }

    private Vehicle companyVehicle(User user, Integer id) {
        Vehicle vehicle = id == null ? null : state.vehicle(id);
        if (vehicle == null || !state.vehiclesOfCompany(user.companyId).contains(vehicle)) {
            throw new State.Refusal(404, "Vehicle " + id + " not found");
        }
        return vehicle;
    }

    /** The messages with the vehicles of the user's company, newest first. */
    private List<Message> messagesOf(User user) {
        List<Vehicle> vehicles = state.vehiclesOfCompany(user.companyId);
        List<Message> messages = new ArrayList<>();
        for (Message message : state.data.messages) {
            if (vehicles.contains(state.vehicle(message.vehicleId))) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((Message message) -> message.at).reversed());
        return messages;
    }

    /** The fields the inbox, sent and daily answers share. */
    private Map<String, Object> item(User user, Message message) {
        String plate = state.vehicle(message.vehicleId).plate;
        String company = state.companyOf(user).name;
        User sender = message.userId == null ? null : state.userById(message.userId);
        String userName = sender == null ? company : sender.name + " " + sender.lastName;
        boolean incoming = message.direction.equals("I");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("messageId", message.id);
        item.put("muId", message.vehicleId);
        item.put("messageBody", message.body);
        item.put("sender", incoming ? plate : userName);
        item.put("receiver", incoming ? company : plate);
        item.put("messageDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(message.at)));
        return item;
    }
}
