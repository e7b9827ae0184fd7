/*
 * Stand-in for the fleet server's fleet side (the real server commands vehicles and is not
 * rebuilt): the company's map options, the fleet > group > vehicle tree, the fleet list and map
 * positions of a scope, and the address of the socket.io server.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Company;
import backend.State.Driver;
import backend.State.Fleet;
import backend.State.Group;
import backend.State.Notification;
import backend.State.Vehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class FleetHandlers {


    private final State state;

    FleetHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("POST", "/map/options", this::mapOptions)
                .auth("GET", "/common/vehicletree", this::vehicleTree)
                .auth("GET", "/fleetmonitor/griddata", this::fleetGrid)
                .auth("GET", "/map/locations", this::mapLocations)
                .open("GET", "/address/{serverName}/{companyId}", this::socketAddress);
    }

    private Reply mapOptions(Request request) {
        Integer companyId = request.bodyInt("companyId");
        if (companyId == null || companyId != request.user.companyId) {
            return Reply.fail(403, "No access to company " + companyId);
        }
        return Reply.ok(state.companyOf(request.user).mapOptions);
    }

    /** Fleets ("f") > groups ("g", nested) > vehicles ("m"); with driver=true the drivers too. */
    private Reply vehicleTree(Request request) {
        boolean withDrivers = "true".equals(request.query.get("driver"));
        List<Map<String, Object>> fleets = new ArrayList<>();
        for (Fleet fleet : state.fleetsOf(request.user.companyId)) {
            Map<String, Object> node = node(fleet.id, fleet.name, "f");
            List<Map<String, Object>> children = new ArrayList<>();
            for (Group group : state.childGroups(fleet.id, null)) {
                children.add(groupNode(group, withDrivers));
            }
            node.put("children", children);
            fleets.add(node);
        }
        return Reply.ok(fleets);
    }

    private Map<String, Object> groupNode(Group group, boolean withDrivers) {
        Map<String, Object> node = node(group.id, group.name, "g");
        List<Map<String, Object>> children = new ArrayList<>();
        for (Group child : state.childGroups(group.fleetId, group.id)) {
            children.add(groupNode(child, withDrivers));
        }
        for (Vehicle vehicle : state.vehiclesInGroup(group.id)) {
            // A vehicle node has no "children" key: that is how the app tells it from a group.
            Map<String, Object> leaf = node(vehicle.id, vehicle.plate, "m");
            leaf.put("plate", vehicle.plate);
            leaf.put("vehicleLabel", vehicle.label);
            leaf.put("gsmNo", vehicle.gsmNo);
            leaf.put("networkId", vehicle.networkId);
            leaf.put("vendorCode", vehicle.vendorCode);
            Driver driver = state.driver(vehicle.driverId);
            if (withDrivers && driver != null) {
                leaf.put("driverName", driver.name + " " + driver.surname);
                leaf.put("driverTitle", driver.title);
            }
            children.add(leaf);
        }
        node.put("children", children);
        return node;
    }

    private static Map<String, Object> node(int id, String name, String type) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("name", name);
        node.put("type", type);
        return node;
    }

    /** The fleet-tracking list: one row per vehicle of the scope. */
    private Reply fleetGrid(Request request) {
        List<Vehicle> vehicles = state.vehiclesInScope(request.user, request.query.get("type"), request.query.get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            rows.add(gridRow(vehicle));
        }
        return Reply.ok(rows);
    }

    /** A vehicle's row of the fleet-tracking list (also the row of a nearby vehicle). */
    Map<String, Object> gridRow(Vehicle vehicle) {
        Group group = state.group(vehicle.groupId);
        Fleet fleet = state.fleet(group.fleetId);
        String signalTime = time(state.minutesAgo(vehicle.signalMinutesAgo));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("muId", vehicle.id);
        row.put("canbus", vehicle.canbus);
        row.put("vendorCode", vehicle.vendorCode);
        row.put("fleetId", fleet.id);
        row.put("fleetName", fleet.name);
        row.put("groupId", group.id);
        row.put("groupName", group.name);
        row.put("state", vehicle.state);
        row.put("stateColor", stateColor(vehicle.state));
        row.put("stateInfo", stateInfo(vehicle.state));
        row.put("plate", vehicle.plate);
        row.put("address", vehicle.address);
        row.put("addressString", vehicle.address);
        row.put("driverName", state.driverName(vehicle));
        row.put("lastSignalTime", signalTime);
        row.put("lastGpsTime", signalTime);
        row.put("lastSpeed", vehicle.speed);
        row.put("dailyTotalDistance", String.format(Locale.US, "%.1f", vehicle.dailyKm));
        row.put("violationCount", todaysViolations(vehicle));
        row.put("gpsDisconnected", vehicle.gpsDisconnected);
        row.put("gsmDisconnected", vehicle.gsmDisconnected);
        row.put("hasTextMessage", false);
        row.put("emergencyModeOn", vehicle.emergencyModeOn);
        row.put("latitude", vehicle.latitude);
        row.put("longitude", vehicle.longitude);
        row.put("eventId", 0);
        row.put("vehicleLabel", vehicle.label);
        return row;
    }

    /** The map's markers for the scope. Durations are in milliseconds. */
    private Reply mapLocations(Request request) {
        List<Vehicle> vehicles = state.vehiclesInScope(request.user, request.query.get("type"), request.query.get("id"));
        List<Map<String, Object>> locations = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            long stateMillis = vehicle.stateMinutes * 60_000L;
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("id", vehicle.id);
            location.put("muId", vehicle.id);
            location.put("plate", vehicle.plate);
            location.put("vehicleLabel", vehicle.label);
            location.put("driverName", state.driverName(vehicle));
            location.put("state", vehicle.state);
            location.put("latitude", vehicle.latitude);
            location.put("longitude", vehicle.longitude);
            location.put("speed", vehicle.speed);
            location.put("groupName", state.group(vehicle.groupId).name);
            location.put("batteryLevel", vehicle.batteryLevel);
            location.put("direction", Math.toRadians(vehicle.direction)); // radians, as the socket sends them
            location.put("idleEventDuration", vehicle.state == 1 ? stateMillis : 0);
            location.put("canbus", vehicle.canbus ? 1 : 0);
            location.put("cache", false);
            location.put("stopDuration", vehicle.state <= 0 ? stateMillis : 0);
            location.put("lastEventTime", time(state.minutesAgo(vehicle.signalMinutesAgo)));
            locations.add(location);
        }
        return Reply.ok(locations);
    }

    static String stateInfo(int state) {
        switch (state) {
            case 2: return "Moving";
            case 1: return "Idle";
            case 0: return "Stopped";
            default: return "No signal";
        }
    }

    static String stateColor(int state) {
        switch (state) {
            case 2: return "#43A047";
            case 1: return "#FB8C00";
            case 0: return "#E53935";
            default: return "#9E9E9E";
        }
    }

    private int todaysViolations(Vehicle vehicle) {
        int count = 0;
        for (Notification notification : state.notificationsOf(List.of(vehicle))) {
            if (notification.violation && notification.minutesAgo <= 24 * 60) {
                count++;
            }
        }
        return count;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(new Date(millis));
    }

    /** Where the socket.io server of a company's server is; not wrapped in the envelope. */
    private Reply socketAddress(Request request) {
        int companyId = request.paramInt("companyId");
        Company company = state.company(companyId);
        if (company == null || !company.serverName.equals(request.params.get("serverName"))) {
            return Reply.fail(404, "No socket server for " + request.params.get("serverName") + "/" + companyId);
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("host", state.socketUrl);
        address.put("path", state.socketPath);
        address.put("url", state.socketUrl + state.socketPath);
        return Reply.raw(address);
    }
}
