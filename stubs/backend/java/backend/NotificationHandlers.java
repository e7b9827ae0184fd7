/*
 * Stand-in for the fleet server's notification side (the real server commands vehicles and is not
 * rebuilt): the notifications of the user's company for the last days the app asks for, and the
 * tree of notification types whose "Violations" branch the app offers as filters.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Notification;
import backend.State.Vehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class NotificationHandlers {

    /** A node of data.json's "violationTypes": a notification type, or a branch of them. */
    static class TypeNode {
        int id;
        String name;
        List<TypeNode> children = new ArrayList<>();
    }

    private static final int DAY_MINUTES = 24 * 60;

    private final State state;

    NotificationHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("GET", "/notifications", this::notifications)
                .auth("GET", "/common/violationtypes", request -> Reply.ok(state.data.violationTypes));
    }

    /**
     * The company's notifications of the last "page" days (the list's 1, 3 or 7), newest first;
     * notificationId is the id of the notification's type in the type tree.
     */
    private Reply notifications(Request request) {
        int days;
        try {
            days = Integer.parseInt(String.valueOf(request.query.get("page")));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "page is not a number: " + request.query.get("page"));
        }
        if (days < 1) {
            return Reply.fail(400, "page must be at least 1");
        }
        List<Notification> found = new ArrayList<>();
        for (Notification notification : state.notificationsOf(state.vehiclesOfCompany(request.user.companyId))) {
            if (notification.minutesAgo <= days * DAY_MINUTES) {
                found.add(notification);
            }
        }
        found.sort(Comparator.comparingInt(notification -> notification.minutesAgo));
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.US);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Notification notification : found) {
            Vehicle vehicle = state.vehicle(notification.vehicleId);
            long time = state.minutesAgo(notification.minutesAgo);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("notificationId", typeId(state.data.violationTypes, notification.type));
            item.put("type", notification.type);
            item.put("time", time);
            item.put("formattedTime", clock.format(new Date(time)));
            item.put("plate", vehicle.plate);
            item.put("driverName", state.driverName(vehicle));
            item.put("detail", notification.detail);
            item.put("data", notification.data);
            item.put("limit", notification.limit);
            result.add(item);
        }
        return Reply.ok(result);
    }

    /** The id of the leaf type with this name anywhere in the tree. */
    private static Integer typeId(List<TypeNode> nodes, String name) {
        for (TypeNode node : nodes) {
            if (node.children.isEmpty() && node.name.equals(name)) {
                return node.id;
            }
            Integer id = typeId(node.children, name);
            if (id != null) {
                return id;
            }
        }
        return null;
    }
}
