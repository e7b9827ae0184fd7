/*
 * Stand-in for the fleet server's vehicle side (the real server commands vehicles and is not
 * rebuilt): the vehicles near a point, one vehicle's state, summary, alarms, map details, event
 * popup, CAN-bus values, remote outputs and valet mode, a request for a fresh state, and the route
 * points of a time range for playback. The per-vehicle extras ("vehicleDetails") and the route
 * points ("routes") come from data.json; output commands and valet mode change what later reads
 * return.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Fleet;
import backend.State.Group;
import backend.State.Notification;
import backend.State.Vehicle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class VehicleHandlers {

    private static final int DAY_MINUTES = 24 * 60;

    /** The outputs the app knows, by the id it reads from /vehicle/output/list. */
    private static final Map<String, Integer> OUTPUT_IDS = new LinkedHashMap<>();
    private static final Map<String, String> OUTPUT_TITLES = new HashMap<>();

    static {
        output("emergency", 90, "Emergency mode");
        output("gradualStop", 100, "Gradual stop");
        output("siren", 110, "Siren");
        output("immobilizer", 120, "Immobilizer");
        output("externalLights", 130, "External lights");
    }

    private static void output(String name, int id, String title) {
        OUTPUT_IDS.put(name, id);
        OUTPUT_TITLES.put(name, title);
    }

    // ---- The data file's keys read here

    static class Data {
        List<Details> vehicleDetails = new ArrayList<>();
        List<Route> routes = new ArrayList<>();
    }

    /** A vehicle's extras: its last event, CAN-bus and sensor values, outputs and valet mode. */
    static class Details {
        int vehicleId;
        long lastEventId;
        String operationMode;
        double odometer;
        Map<String, Double> canbusValues;
        List<Map<String, String>> temperatureSensors = new ArrayList<>();
        List<Map<String, String>> dynamicSensors = new ArrayList<>();
        /** Output name (see OUTPUT_IDS) to its state; a vehicle without outputs has none. */
        Map<String, Boolean> outputs = new LinkedHashMap<>();
        /** Output name to the state of a command the device has not confirmed yet. */
        Map<String, String> pendingCommands = new LinkedHashMap<>();
        boolean valetMode;
    }

    static class Route {
        int vehicleId;
        List<Point> points = new ArrayList<>();
    }

    /** A route point; direction in degrees, eventState as the vehicle state codes. */
    static class Point {
        int minutesAgo;
        double latitude;
        double longitude;
        double speed;
        double direction;
        String address;
        int eventState;
        String violationName;
    }

    private final State state;
    private final FleetHandlers fleet;
    private final Data data;
    /** When a vehicle last answered a request for a fresh state. */
    private final Map<Integer, Long> freshStateAt = new HashMap<>();

    VehicleHandlers(State state) {
        this.state = state;
        this.fleet = new FleetHandlers(state);
        try (Reader reader = Files.newBufferedReader(State.dataFile(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Router router) {
        router.auth("POST", "/fleetmonitor/nearestvehicles", this::nearestVehicles)
                .auth("POST", "/vehicle/laststate", this::lastState)
                .auth("POST", "/vehicle/requeststate", this::requestState)
                .auth("POST", "/vehicle/treesummary", this::treeSummary)
                .auth("POST", "/vehicle/notifications", this::notifications)
                .auth("POST", "/vehicle/canbus", this::canbus)
                .auth("POST", "/vehicle/output/list", this::outputList)
                .auth("POST", "/vehicle/output/siren", request -> command(request, "siren"))
                .auth("POST", "/vehicle/output/immobilizer", request -> command(request, "immobilizer"))
                .auth("POST", "/vehicle/output/gradualstop", request -> command(request, "gradualStop"))
                .auth("POST", "/vehicle/output/emergencymode", request -> command(request, "emergency"))
                .auth("POST", "/vehicle/output/externalLights", request -> command(request, "externalLights"))
                .auth("GET", "/valet-mode/{muId}", this::valetMode)
                .auth("PUT", "/valet-mode/activate", request -> setValetMode(request, true))
                .auth("PUT", "/valet-mode/deactivate", request -> setValetMode(request, false))
                .auth("GET", "/map/location-details", this::locationDetails)
                .auth("POST", "/map/eventpopup", this::eventPopup)
                .auth("POST", "/map/animation", this::animation);
    }

    // ---- Look-ups

    /** The user's company's vehicle with the id, else 404. */
    private Vehicle vehicle(Request request, Integer id) {
        if (id == null) {
            throw new State.Refusal(400, "muId is required");
        }
        return state.vehiclesInScope(request.user, "M", String.valueOf(id)).get(0);
    }

    private Vehicle bodyVehicle(Request request) {
        return vehicle(request, request.bodyInt("muId"));
    }

    private Details details(Vehicle vehicle) {
        for (Details details : data.vehicleDetails) {
            if (details.vehicleId == vehicle.id) {
                return details;
            }
        }
        Details none = new Details();
        none.vehicleId = vehicle.id;
        data.vehicleDetails.add(none);
        return none;
    }

    /** The time of the vehicle's last signal: its fresh state when one was asked for. */
    private long signalTime(Vehicle vehicle) {
        Long fresh = freshStateAt.get(vehicle.id);
        return fresh != null ? fresh : state.minutesAgo(vehicle.signalMinutesAgo);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    private static double number(Request request, String name) {
        JsonElement value = request.body.get(name);
        try {
            return value.getAsDouble();
        } catch (RuntimeException e) {
            throw new State.Refusal(400, name + " is a required number");
        }
    }

    // ---- Fleet list

    /** The company's vehicles within "distance" km of the point, nearest first. */
    private Reply nearestVehicles(Request request) {
        double latitude = number(request, "latitude");
        double longitude = number(request, "longitude");
        double distance = number(request, "distance");
        List<Vehicle> near = new ArrayList<>();
        for (Vehicle vehicle : state.vehiclesOfCompany(request.user.companyId)) {
            if (kilometres(latitude, longitude, vehicle.latitude, vehicle.longitude) <= distance) {
                near.add(vehicle);
            }
        }
        near.sort(Comparator.comparingDouble(vehicle -> kilometres(latitude, longitude, vehicle.latitude, vehicle.longitude)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Vehicle vehicle : near) {
            Map<String, Object> row = fleet.gridRow(vehicle);
            row.put("direction", vehicle.direction);
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** Great-circle distance. */
    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- Vehicle details

    private Reply lastState(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        Details details = details(vehicle);
        Group group = state.group(vehicle.groupId);
        Fleet fleetOfVehicle = state.fleet(group.fleetId);
        long time = signalTime(vehicle);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("driver", state.driverName(vehicle));
        result.put("address", vehicle.address);
        result.put("speed", String.valueOf(Math.round(vehicle.speed)));
        result.put("lastEventDate", format("yyyy-MM-dd", time));
        result.put("lastEventTime", format("HH:mm:ss", time));
        result.put("vehicleState", vehicle.state);
        result.put("vehicleStateColor", FleetHandlers.stateColor(vehicle.state));
        result.put("vehicleStateDescr", FleetHandlers.stateInfo(vehicle.state));
        result.put("lastDistance", details.odometer);
        result.put("lastLatitude", vehicle.latitude);
        result.put("lastLongitude", vehicle.longitude);
        result.put("battery", vehicle.batteryLevel);
        result.put("eventCode", 0);
        result.put("operationMode", details.operationMode);
        result.put("emergencyModeOn", vehicle.emergencyModeOn);
        result.put("trackingUnitEmergencyMode", false);
        result.put("fleetName", fleetOfVehicle.name);
        result.put("fleetId", fleetOfVehicle.id);
        result.put("groupName", group.name);
        result.put("groupId", group.id);
        return Reply.ok(result);
    }

    /** The stand-in's devices answer at once: the vehicle's last signal becomes now. */
    private Reply requestState(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        freshStateAt.put(vehicle.id, System.currentTimeMillis());
        return Reply.ok("State requested from " + vehicle.plate, true);
    }

    /** Today's kilometres and shares of work, idle and stop time of one vehicle. */
    private Reply treeSummary(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        int total = vehicle.workMinutes + vehicle.idleMinutes + vehicle.stopMinutes;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalKm", String.format(Locale.US, "%.1f", vehicle.dailyKm));
        result.put("workTimePercent", total == 0 ? 0 : vehicle.workMinutes * 100f / total);
        result.put("idleTimePercent", total == 0 ? 0 : vehicle.idleMinutes * 100f / total);
        result.put("stopTimePercent", total == 0 ? 0 : vehicle.stopMinutes * 100f / total);
        result.put("moduleMessage", state.companyOf(request.user).moduleMessage);
        result.put("state", vehicle.state);
        result.put("stateColor", FleetHandlers.stateColor(vehicle.state));
        result.put("stateInfo", FleetHandlers.stateInfo(vehicle.state));
        result.put("stateEnum", FleetHandlers.stateInfo(vehicle.state).toUpperCase(Locale.ENGLISH).replace(' ', '_'));
        return Reply.ok(result);
    }

    /** The vehicle's alarms of the last 24 hours, newest first. */
    private Reply notifications(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        List<Notification> recent = new ArrayList<>();
        for (Notification notification : state.notificationsOf(List.of(vehicle))) {
            if (notification.minutesAgo <= DAY_MINUTES) {
                recent.add(notification);
            }
        }
        recent.sort(Comparator.comparingInt(notification -> notification.minutesAgo));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Notification notification : recent) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("violationTime", format("HH:mm:ss", state.minutesAgo(notification.minutesAgo)));
            row.put("violationType", notification.type);
            row.put("data", notification.data);
            row.put("driverName", state.driverName(vehicle));
            row.put("limit", notification.limit);
            result.add(row);
        }
        return Reply.ok(result);
    }

    private Reply canbus(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        Map<String, Double> values = details(vehicle).canbusValues;
        if (!vehicle.canbus || values == null) {
            return Reply.fail(404, "No CAN-bus data for " + vehicle.plate);
        }
        return Reply.ok(values);
    }

    /** The latest event of a vehicle, as the map's detail card reads it. */
    private Reply locationDetails(Request request) {
        String muId = request.query.get("muId");
        Vehicle vehicle;
        try {
            vehicle = vehicle(request, muId == null ? null : Integer.valueOf(muId));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "muId is not a number: " + muId);
        }
        Details details = details(vehicle);
        long time = signalTime(vehicle);
        long stateMillis = vehicle.stateMinutes * 60_000L;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("plate", vehicle.plate);
        result.put("muId", vehicle.id);
        result.put("vendorCode", vehicle.vendorCode);
        result.put("time", time);
        result.put("eventId", details.lastEventId);
        result.put("stateColor", FleetHandlers.stateColor(vehicle.state));
        result.put("state", vehicle.state);
        result.put("direction", vehicle.direction);
        result.put("speed", vehicle.speed);
        result.put("stopDuration", String.valueOf(vehicle.state <= 0 ? stateMillis : 0));
        result.put("batteryLevel", vehicle.batteryLevel);
        result.put("address", vehicle.address);
        result.put("dateStr", format("dd.MM.yyyy", time));
        result.put("timeStr", format("HH:mm:ss", time));
        result.put("color", FleetHandlers.stateColor(vehicle.state));
        result.put("groupName", state.group(vehicle.groupId).name);
        result.put("canbus", vehicle.canbus ? 1 : 0);
        result.put("idleEventDuration", String.valueOf(vehicle.state == 1 ? stateMillis : 0));
        result.put("stateInfo", FleetHandlers.stateInfo(vehicle.state));
        result.put("driverName", state.driverName(vehicle));
        result.put("vehicleLabel", vehicle.label);
        return Reply.ok(result);
    }

    /** The popup of an event: the vehicle's last event and its sensor values. */
    private Reply eventPopup(Request request) {
        JsonElement eventId = request.body.get("eventId");
        for (Vehicle vehicle : state.vehiclesOfCompany(request.user.companyId)) {
            Details details = details(vehicle);
            if (eventId != null && !eventId.isJsonNull() && eventId.getAsLong() == details.lastEventId) {
                long time = signalTime(vehicle);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("muId", keyValue("Vehicle", vehicle.plate));
                result.put("date", keyValue("Date", format("dd.MM.yyyy HH:mm:ss", time)));
                result.put("address", keyValue("Address", vehicle.address));
                result.put("eventLogId", keyValue("Event", String.valueOf(details.lastEventId)));
                result.put("driverName", keyValue("Driver", state.driverName(vehicle)));
                result.put("speed", keyValue("Speed", String.valueOf(Math.round(vehicle.speed))));
                result.put("temperatureSensorDataList", details.temperatureSensors);
                result.put("dynamicSensorDataList", details.dynamicSensors);
                return Reply.ok(result);
            }
        }
        return Reply.fail(404, "Event " + eventId + " not found");
    }

    private static Map<String, String> keyValue(String key, String value) {
        Map<String, String> pair = new LinkedHashMap<>();
        pair.put("key", key);
        pair.put("value", value);
        return pair;
    }

    // ---- Remote outputs and valet mode

    private Reply outputList(Request request) {
        Details details = details(bodyVehicle(request));
        List<Map<String, Object>> values = new ArrayList<>();
        for (Map.Entry<String, Boolean> output : details.outputs.entrySet()) {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("id", OUTPUT_IDS.get(output.getKey()));
            value.put("title", OUTPUT_TITLES.get(output.getKey()));
            value.put("value", output.getValue());
            values.add(value);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("disableIoControls", values.isEmpty());
        result.put("ioControlValues", values);
        result.put("commandStates", details.pendingCommands);
        return Reply.ok(result);
    }

    /** Switches an output; the emergency output also sets the vehicle's emergency mode. */
    private Reply command(Request request, String output) {
        if (request.user.outputControlRestricted) {
            return Reply.fail(403, "Output control is restricted for " + request.user.userName);
        }
        Vehicle vehicle = bodyVehicle(request);
        Details details = details(vehicle);
        JsonElement on = request.body.get("state");
        if (on == null || on.isJsonNull()) {
            return Reply.fail(400, "state is required");
        }
        if (!details.outputs.containsKey(output)) {
            return Reply.fail(404, vehicle.plate + " has no " + OUTPUT_TITLES.get(output).toLowerCase(Locale.ENGLISH) + " output");
        }
        if (details.pendingCommands.containsKey(output)) {
            return Reply.fail(409, "A command for the " + OUTPUT_TITLES.get(output).toLowerCase(Locale.ENGLISH) + " output is still waiting");
        }
        details.outputs.put(output, on.getAsBoolean());
        if (output.equals("emergency")) {
            vehicle.emergencyModeOn = on.getAsBoolean();
        }
        return Reply.ok(true);
    }

    private Reply valetMode(Request request) {
        return Reply.ok(details(vehicle(request, request.paramInt("muId"))).valetMode);
    }

    private Reply setValetMode(Request request, boolean on) {
        if (request.user.outputControlRestricted) {
            return Reply.fail(403, "Output control is restricted for " + request.user.userName);
        }
        Details details = details(bodyVehicle(request));
        details.valetMode = on;
        return Reply.ok(details.valetMode);
    }

    // ---- Route playback

    /** The vehicle's route points between startDate and endDate (epoch ms) as one feature collection. */
    private Reply animation(Request request) {
        Vehicle vehicle = bodyVehicle(request);
        long start = (long) number(request, "startDate");
        long end = (long) number(request, "endDate");
        if (start > end) {
            return Reply.fail(400, "startDate is after endDate");
        }
        List<Point> points = new ArrayList<>();
        for (Route route : data.routes) {
            if (route.vehicleId == vehicle.id) {
                for (Point point : route.points) {
                    long time = state.minutesAgo(point.minutesAgo);
                    if (time >= start && time <= end) {
                        points.add(point);
                    }
                }
            }
        }
        points.sort(Comparator.comparingInt((Point point) -> point.minutesAgo).reversed());
        Details details = details(vehicle);
        List<Map<String, Object>> features = new ArrayList<>();
        for (Point point : points) {
            long time = state.minutesAgo(point.minutesAgo);
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("plate", vehicle.plate);
            properties.put("muId", vehicle.id);
            properties.put("vendorCode", vehicle.vendorCode);
            properties.put("time", format("HH:mm:ss", time));
            properties.put("date", format("dd.MM.yyyy", time));
            properties.put("eventId", details.lastEventId - point.minutesAgo);
            properties.put("address", point.address);
            properties.put("color", FleetHandlers.stateColor(point.eventState));
            properties.put("state", FleetHandlers.stateInfo(point.eventState));
            // Directions go out in radians, as the socket sends them.
            properties.put("direction", Math.toRadians(point.direction));
            properties.put("speed", point.speed);
            properties.put("batteryLevel", vehicle.batteryLevel);
            properties.put("violationName", point.violationName);
            properties.put("eventState", point.eventState);
            Map<String, Object> feature = new LinkedHashMap<>();
            feature.put("type", "Feature");
            feature.put("id", features.size() + 1);
            feature.put("properties", properties);
            feature.put("geometry", Map.of("type", "Point", "coordinates", List.of(point.longitude, point.latitude)));
            features.add(feature);
        }
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("type", "FeatureCollection");
        collection.put("features", features);
        return Reply.ok(List.of(collection));
    }
}
