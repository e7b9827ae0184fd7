/*
 * Stand-in for the fleet server's report side (the real server commands vehicles and is not
 * rebuilt): the reports a company may run, the CAN-bus sensors, the driver tree, the report
 * requests of each type and their results. A request's rows are computed from the vehicles'
 * recorded events in data.json's "reports" for the requested vehicles, drivers or sensors and
 * range, and kept under a result id; the user's socket registered for "reports" is then sent
 * "ReportRequestStateChanged" with status 2 (ready). A request for e-mail is kept as mailed to the
 * user instead.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Driver;
import backend.State.Fleet;
import backend.State.Group;
import backend.State.Vehicle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

class ReportHandlers {

    // ---- The data file's key read here ("reports")

    static class Data {
        Reports reports = new Reports();
    }

    static class Reports {
        List<Type> types = new ArrayList<>();
        List<Sensor> canbusSensors = new ArrayList<>();
        List<Event> events = new ArrayList<>();
    }

    /** A report the server offers, and the companies that may run it. */
    static class Type {
        int id;
        String name;
        List<Integer> companyIds = new ArrayList<>();
    }

    /** A CAN-bus sensor; field names its value in an event's "canbus". */
    static class Sensor {
        int id;
        String name;
        String field;
    }

    /** A vehicle's recorded event; state 0 stopped, 1 idle, 2 moving; km is the odometer. */
    static class Event {
        int vehicleId;
        int minutesAgo;
        int state;
        double speed;
        double latitude;
        double longitude;
        String address;
        double km;
        Violation violation;
        Temperature temperature;
        SensorValue sensor;
        Map<String, Double> canbus;
        FuelLoad fuel;
    }

    static class Violation {
        String name;
        double limit;
    }

    static class Temperature {
        String source;
        double value;
        double min;
        double max;
    }

    /** A modular or dynamic sensor's reading (kind "modular" or "dynamic"). */
    static class SensorValue {
        String kind;
        String name;
        String value;
    }

    static class FuelLoad {
        String station;
        String receiptNo;
        String company;
        double liters;
        double price;
    }

    /** A report asked for by e-mail: kept as sent to the user's address. */
    static class Mail {
        int userId;
        String email;
        int reportId;
        List<Long> ids;

        @Override
        public String toString() {
            return reportId + " " + ids + " to " + email;
        }
    }

    /** The report paths (as posted, without the query) and the report each computes. */
    private static final Map<String, Integer> PATHS = new LinkedHashMap<>();
    /** The fields of each report's rows, in column order. */
    private static final Map<Integer, String[]> COLUMNS = new HashMap<>();
    private static final Map<String, String> LABELS = new HashMap<>();
    private static final String[] STATES = {"Stopped", "Idle", "Moving"};
    private static final int MOVEMENT = 1033;
    private static final int STATUS_DISTANCE = 4070;
    private static final int DRIVER_SUMMARY = 3023;
    private static final int CANBUS_DETAIL = 8001;

    static {
        path("/rs/vehicle-reports/detail", 1010, "plate date time driver messageType speed address latitude longitude");
        path("/rs/vehicle-reports/summary", 1012, "plate driverName totalDistance avgSpeed canFuelUsed violationCount workTime idleTime stopTime");
        path("/rs/vehicle-reports/movement", MOVEMENT, "plate startDate startTime endDate endTime startAddress endAddress startLatitude startLongitude endLatitude endLongitude workTime idleTime stopTime movementDistance");
        COLUMNS.put(STATUS_DISTANCE, "plate dateTime distance groundSpeed totalDistance address latitude longitude".split(" "));
        path("/rs/violation-reports/detail", 2010, "plate date time driverName violationNote unit realizedValueStr programmedValue address latitude longitude");
        path("/rs/violation-reports/summary", 2020, "fleet group plate driver violation count");
        path("/rs/driver-reports/summary", DRIVER_SUMMARY, "code driverName distance workDuration stopDuration");
        path("/rs/sensor-reports/temperature", 1080, "plate date time driver source temperatureValue eventType address latitude longitude");
        path("/rs/sensor-reports/modular", 1081, "plate vehicleLabel date time sensorDescription sensorValue address latitude longitude");
        path("/rs/sensor-reports/dynamic", 1082, "plate vehicleLabel date time sensorDescription sensorValue address latitude longitude");
        path("/rs/canbus-reports/detail", CANBUS_DETAIL, "plate fleet group driverName date time description latitude longitude");
        path("/rs/canbus-reports/summary", 8002, "plate vehicleLabel km gpsKm totalWorkTimeOfMu fuelUsed");
        path("/rs/module-reports/15/9002", 9002, "plate date time driver station receiptNo fuelCompany amount receiptPrice address latitude longitude");
        path("/rs/module-reports/15/9003", 9003, "plate fuelCompany totalKm totalAmount totalPrice");
        String[] labels = {
                "plate", "Plate", "vehicleLabel", "Label", "fleet", "Fleet", "group", "Group", "driver", "Driver",
                "driverName", "Driver", "code", "Driver code", "date", "Date", "time", "Time", "dateTime", "Date and time",
                "startDate", "Start date", "startTime", "Start time", "endDate", "End date", "endTime", "End time",
                "messageType", "Event", "speed", "Speed (km/h)", "address", "Address", "latitude", "Latitude",
                "longitude", "Longitude", "startAddress", "Start address", "endAddress", "End address",
                "startLatitude", "Start latitude", "startLongitude", "Start longitude", "endLatitude", "End latitude",
                "endLongitude", "End longitude", "workTime", "Work time", "idleTime", "Idle time", "stopTime", "Stop time",
                "movementDistance", "Distance (km)", "avgSpeed", "Average speed (km/h)", "totalDistance", "Total distance (km)",
                "canFuelUsed", "Fuel used (l)", "violationCount", "Violations", "distance", "Distance (km)",
                "groundSpeed", "Ground speed (km/h)", "unit", "Unit", "realizedValueStr", "Measured", "programmedValue", "Limit",
                "violationNote", "Violation", "violation", "Violation", "count", "Count", "workDuration", "Work time",
                "stopDuration", "Stop time", "source", "Sensor", "temperatureValue", "Temperature (C)", "eventType", "Event",
                "sensorDescription", "Sensor", "sensorValue", "Value", "description", "Values",
                "km", "CAN-bus distance (km)", "gpsKm", "GPS distance (km)", "totalWorkTimeOfMu", "Work time",
                "fuelUsed", "Fuel used (l)", "station", "Station", "receiptNo", "Receipt no", "fuelCompany", "Fuel company",
                "amount", "Amount (l)", "receiptPrice", "Price", "totalKm", "Distance (km)", "totalAmount", "Amount (l)",
                "totalPrice", "Price", "vehicles", "Vehicles", "drivers", "Drivers", "recordCount", "Records"};
        for (int i = 0; i < labels.length; i += 2) {
            LABELS.put(labels[i], labels[i + 1]);
        }
    }

    private static void path(String path, int reportId, String columns) {
        PATHS.put(path, reportId);
        COLUMNS.put(reportId, columns.split(" "));
    }

    /** What a request asks for, read and checked against the data. */
    private static class Query {
        State.User user;
        Type type;
        long start;
        long end;
        ZoneId zone;
        final List<Vehicle> vehicles = new ArrayList<>();
        final List<Driver> drivers = new ArrayList<>();
        final List<Sensor> sensors = new ArrayList<>();
        final List<Long> ids = new ArrayList<>();
    }

    private final State state;
    private final SocketServer socket;
    private final Reports data;
    private final Map<Long, JsonObject> results = new HashMap<>();
    private final Map<Long, Integer> resultOwners = new HashMap<>();
    private long lastRequestId = 3000;
    private long lastResultId = 9000;

    ReportHandlers(State state, SocketServer socket) {
        this.state = state;
        this.socket = socket;
        try (Reader reader = Files.newBufferedReader(State.dataFile(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, Data.class).reports;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Router router) {
        router.auth("GET", "/rs/reports", this::reports)
                .auth("GET", "/rs/sensors/canbus", request -> Reply.ok(idsAndNames(data.canbusSensors)))
                .auth("GET", "/common/drivertree", this::driverTree)
                .auth("GET", "/rs/results/{resultId}", this::result);
        for (Map.Entry<String, Integer> path : PATHS.entrySet()) {
            router.auth("POST", path.getKey(), request -> request(request, path.getValue()));
        }
    }

    /** The reports the user's company may run. */
    private Reply reports(Request request) {
        List<Type> types = new ArrayList<>();
        for (Type type : data.types) {
            if (type.companyIds.contains(request.user.companyId)) {
                types.add(type);
            }
        }
        return Reply.ok(idsAndNames(types));
    }

    private static List<Map<String, Object>> idsAndNames(List<?> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object item : items) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", item instanceof Type ? ((Type) item).id : ((Sensor) item).id);
            entry.put("name", item instanceof Type ? ((Type) item).name : ((Sensor) item).name);
            list.add(entry);
        }
        return list;
    }

    /** Fleets, groups and the drivers of their vehicles; groups and fleets without drivers are left out. */
    private Reply driverTree(Request request) {
        List<Map<String, Object>> fleets = new ArrayList<>();
        for (Fleet fleet : state.fleetsOf(request.user.companyId)) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Group group : state.childGroups(fleet.id, null)) {
                addGroupNode(groups, group);
            }
            if (!groups.isEmpty()) {
                fleets.add(node(fleet.id, fleet.name, "f", groups));
            }
        }
        return Reply.ok(fleets);
    }

    private void addGroupNode(List<Map<String, Object>> nodes, Group group) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Group child : state.childGroups(group.fleetId, group.id)) {
            addGroupNode(children, child);
        }
        for (Driver driver : state.driversOf(state.vehiclesInGroup(group.id))) {
            // A driver node has no "children" key: the app takes it for a leaf.
            Map<String, Object> leaf = node(driver.id, driver.name + " " + driver.surname, "d", null);
            leaf.put("driverName", driver.name + " " + driver.surname);
            leaf.put("driverTitle", driver.title);
            children.add(leaf);
        }
        if (!children.isEmpty()) {
            nodes.add(node(group.id, group.name, "g", children));
        }
    }

    private static Map<String, Object> node(int id, String name, String type, Object children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("name", name);
        node.put("type", type);
        if (children != null) {
            node.put("children", children);
        }
        return node;
    }

    /** A result the user asked for; another user's or an unknown one is not found. */
    private Reply result(Request request) {
        long resultId;
        try {
            resultId = Long.parseLong(request.params.get("resultId"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "resultId is not a number: " + request.params.get("resultId"));
        }
        if (!results.containsKey(resultId) || resultOwners.get(resultId) != request.user.id) {
            return Reply.fail(404, "Report result " + resultId + " not found");
        }
        return Reply.ok(results.get(resultId));
    }

    /**
     * A report request: the rows are computed now and kept under a new result id, and the ready
     * event goes to the user's report socket shortly after this reply; with sendEmailToMe the
     * report is kept as mailed instead. 4070 shares the movement path and is asked for by its
     * "reportId".
     */
    private Reply request(Request request, int pathReportId) {
        Query query = query(request, pathReportId);
        long requestId = ++lastRequestId;
        JsonElement email = request.body.get("sendEmailToMe");
        if (email != null && !email.isJsonNull() && email.getAsBoolean()) {
            Mail mail = new Mail();
            mail.userId = query.user.id;
            mail.email = query.user.email;
            mail.reportId = query.type.id;
            mail.ids = query.ids;
            state.reportMails.add(mail);
        } else {
            long resultId = ++lastResultId;
            results.put(resultId, compute(query));
            resultOwners.put(resultId, query.user.id);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("status", 2);
            event.put("requestId", requestId);
            event.put("resultId", resultId);
            event.put("reportId", query.type.id);
            int userId = query.user.id;
            // The report is "computed" off the request: the ready event follows the reply.
            CompletableFuture.runAsync(() -> socket.sendToUser(userId, "reports", "ReportRequestStateChanged", event),
                    CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", requestId);
        answer.put("name", query.type.name);
        return Reply.ok(answer);
    }

    private Query query(Request request, int pathReportId) {
        Query query = new Query();
        query.user = request.user;
        Integer reportId = request.bodyInt("reportId");
        if (reportId != null && reportId != pathReportId && !(pathReportId == MOVEMENT && reportId == STATUS_DISTANCE)) {
            throw new State.Refusal(400, "Report " + reportId + " is not asked for on " + request.path);
        }
        int id = reportId == null ? pathReportId : reportId;
        for (Type type : data.types) {
            if (type.id == id && type.companyIds.contains(request.user.companyId)) {
                query.type = type;
            }
        }
        if (query.type == null) {
            throw new State.Refusal(403, "Report " + id + " is not authorized");
        }
        query.start = bodyLong(request, "startDate");
        query.end = bodyLong(request, "endDate");
        if (query.end <= query.start) {
            throw new State.Refusal(400, "The start date must be before the end date");
        }
        Integer offset = request.bodyInt("timezoneOffset");
        query.zone = offset == null ? ZoneId.systemDefault() : ZoneOffset.ofTotalSeconds(-offset * 60);
        if (id == DRIVER_SUMMARY) {
            for (long driverId : ids(request, "driverIdList")) {
                Driver driver = state.driver((int) driverId);
                if (driver == null || driver.companyId != request.user.companyId) {
                    throw new State.Refusal(404, "Driver " + driverId + " not found");
                }
                query.drivers.add(driver);
                query.ids.add(driverId);
            }
        } else {
            List<Vehicle> own = state.vehiclesOfCompany(request.user.companyId);
            for (long vehicleId : ids(request, "destinationMuList")) {
                Vehicle vehicle = state.vehicle((int) vehicleId);
                if (vehicle == null || !own.contains(vehicle)) {
                    throw new State.Refusal(404, "Vehicle " + vehicleId + " not found");
                }
                query.vehicles.add(vehicle);
                query.ids.add(vehicleId);
            }
        }
        if (id == CANBUS_DETAIL) {
            for (long sensorId : ids(request, "canbusSensorIdList")) {
                Sensor found = null;
                for (Sensor sensor : data.canbusSensors) {
                    found = sensor.id == sensorId ? sensor : found;
                }
                if (found == null) {
                    throw new State.Refusal(404, "CAN-bus sensor " + sensorId + " not found");
                }
                query.sensors.add(found);
            }
        }
        return query;
    }

    private static long bodyLong(Request request, String name) {
        JsonElement value = request.body.get(name);
        try {
            return value.getAsLong();
        } catch (RuntimeException e) {
            throw new State.Refusal(400, name + " is required as a number");
        }
    }

    private static List<Long> ids(Request request, String name) {
        JsonElement value = request.body.get(name);
        if (value == null || !value.isJsonArray() || value.getAsJsonArray().size() == 0) {
            throw new State.Refusal(400, name + " is required");
        }
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : value.getAsJsonArray()) {
            ids.add(id.getAsLong());
        }
        return ids;
    }

    // ---- The result: metadata, the rows as arrays of column values, and the summary fields

    private JsonObject compute(Query query) {
        List<String> columns = new ArrayList<>(List.of(COLUMNS.get(query.type.id)));
        List<String> labels = new ArrayList<>();
        for (String column : columns) {
            labels.add(LABELS.get(column));
        }
        for (Sensor sensor : query.sensors) {
            columns.add(columns.size() - 2, sensor.field);
            labels.add(labels.size() - 2, sensor.name);
        }
        List<Map<String, Object>> rows = rows(query);

        JsonArray outputList = new JsonArray();
        for (int i = 0; i < columns.size(); i++) {
            outputList.add(column(columns.get(i), labels.get(i)));
        }
        JsonArray dataRows = new JsonArray();
        for (Map<String, Object> row : rows) {
            JsonArray cells = new JsonArray();
            for (String column : columns) {
                cells.add(Router.GSON.toJsonTree(row.get(column)));
            }
            dataRows.add(cells);
        }
        // The sensor reports hold their columns and rows one array deeper.
        boolean nested = query.type.id == 1081 || query.type.id == 1082;

        String subjects = query.type.id == DRIVER_SUMMARY ? "drivers" : "vehicles";
        List<String> names = new ArrayList<>();
        for (Driver driver : query.drivers) {
            names.add(driver.name + " " + driver.surname);
        }
        for (Vehicle vehicle : query.vehicles) {
            names.add(vehicle.plate);
        }
        JsonObject additionalData = new JsonObject();
        additionalData.addProperty("startDate", date(query, query.start));
        additionalData.addProperty("startTime", time(query, query.start));
        additionalData.addProperty("endDate", date(query, query.end));
        additionalData.addProperty("endTime", time(query, query.end));
        additionalData.addProperty(subjects, String.join(", ", names));
        additionalData.addProperty("recordCount", rows.size());
        JsonArray additionalFieldList = new JsonArray();
        for (String field : List.of("startDate", "startTime", "endDate", "endTime", subjects, "recordCount")) {
            additionalFieldList.add(column(field, LABELS.get(field)));
        }

        JsonObject metadata = new JsonObject();
        metadata.addProperty("reportId", query.type.id);
        metadata.addProperty("reportName", query.type.name);
        metadata.add("outputList", nested ? wrap(outputList) : outputList);
        metadata.add("additionalFieldList", additionalFieldList);
        JsonObject result = new JsonObject();
        result.add("metadata", metadata);
        result.add("data", nested ? wrap(dataRows) : dataRows);
        result.add("additionalData", additionalData);
        return result;
    }

    private static JsonObject column(String field, String label) {
        JsonObject column = new JsonObject();
        column.addProperty("field", field);
        column.addProperty("label", label);
        return column;
    }

    private static JsonArray wrap(JsonArray array) {
        JsonArray outer = new JsonArray();
        outer.add(array);
        return outer;
    }

    /** The rows of the report, each a map of column field to value (a missing one is null). */
    private List<Map<String, Object>> rows(Query query) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (query.type.id == DRIVER_SUMMARY) {
            for (Driver driver : query.drivers) {
                List<Vehicle> driven = new ArrayList<>();
                for (Vehicle vehicle : state.data.vehicles) {
                    if (vehicle.driverId != null && vehicle.driverId == driver.id) {
                        driven.add(vehicle);
                    }
                }
                double distance = 0;
                long work = 0;
                long stop = 0;
                for (Vehicle vehicle : driven) {
                    List<Event> events = events(query, vehicle);
                    distance += distance(events);
                    work += minutes(events, 1) + minutes(events, 2);
                    stop += minutes(events, 0);
                }
                if (work + stop == 0 && distance == 0) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                row.put("code", String.valueOf(driver.id));
                row.put("driverName", driver.name + " " + driver.surname);
                row.put("distance", round(distance));
                row.put("workDuration", duration(work));
                row.put("stopDuration", duration(stop));
                rows.add(row);
            }
            return rows;
        }
        for (Vehicle vehicle : query.vehicles) {
            List<Event> events = events(query, vehicle);
            switch (query.type.id) {
                case 1012: {
                    if (events.isEmpty()) {
                        break;
                    }
                    Map<String, Object> row = vehicleRow(vehicle);
                    row.put("totalDistance", round(distance(events)));
                    row.put("avgSpeed", Math.round(events.stream().filter(e -> e.state == 2).mapToDouble(e -> e.speed).average().orElse(0)));
                    row.put("canFuelUsed", canbusDelta(events, "FuelUsed"));
                    row.put("violationCount", events.stream().filter(e -> e.violation != null).count());
                    row.put("workTime", duration(minutes(events, 1) + minutes(events, 2)));
                    row.put("idleTime", duration(minutes(events, 1)));
                    row.put("stopTime", duration(minutes(events, 0)));
                    rows.add(row);
                    break;
                }
                case MOVEMENT:
                    trips(query, vehicle, events, rows);
                    break;
                case 2020: {
                    Map<String, Long> counts = new LinkedHashMap<>();
                    for (Event event : events) {
                        if (event.violation != null) {
                            counts.merge(event.violation.name, 1L, Long::sum);
                        }
                    }
                    for (Map.Entry<String, Long> count : counts.entrySet()) {
                        Map<String, Object> row = vehicleRow(vehicle);
                        row.put("violation", count.getKey());
                        row.put("count", count.getValue());
                        rows.add(row);
                    }
                    break;
                }
                case 8002: {
                    if (events.stream().noneMatch(e -> e.canbus != null)) {
                        break;
                    }
                    Map<String, Object> row = vehicleRow(vehicle);
                    row.put("km", canbusDelta(events, "Odometer"));
                    row.put("gpsKm", round(distance(events)));
                    row.put("totalWorkTimeOfMu", duration(minutes(events, 1) + minutes(events, 2)));
                    row.put("fuelUsed", canbusDelta(events, "FuelUsed"));
                    rows.add(row);
                    break;
                }
                case 9003: {
                    Map<String, double[]> loads = new LinkedHashMap<>();
                    for (Event event : events) {
                        if (event.fuel != null) {
                            double[] sums = loads.computeIfAbsent(event.fuel.company, company -> new double[2]);
                            sums[0] += event.fuel.liters;
                            sums[1] += event.fuel.price;
                        }
                    }
                    for (Map.Entry<String, double[]> load : loads.entrySet()) {
                        Map<String, Object> row = vehicleRow(vehicle);
                        row.put("fuelCompany", load.getKey());
                        row.put("totalKm", round(distance(events)));
                        row.put("totalAmount", round(load.getValue()[0]));
                        row.put("totalPrice", round(load.getValue()[1]));
                        rows.add(row);
                    }
                    break;
                }
                default:
                    eventRows(query, vehicle, events, rows);
            }
        }
        return rows;
    }

    /** One row per event the report shows (the detail reports and 4070). */
    private void eventRows(Query query, Vehicle vehicle, List<Event> events, List<Map<String, Object>> rows) {
        Event previous = null;
        for (Event event : events) {
            Map<String, Object> row = vehicleRow(vehicle);
            long time = state.minutesAgo(event.minutesAgo);
            row.put("date", date(query, time));
            row.put("time", time(query, time));
            row.put("address", event.address);
            row.put("latitude", event.latitude);
            row.put("longitude", event.longitude);
            boolean shown;
            switch (query.type.id) {
                case 1010:
                    shown = true;
                    row.put("messageType", event.violation != null ? event.violation.name : STATES[event.state]);
                    row.put("speed", Math.round(event.speed));
                    break;
                case STATUS_DISTANCE:
                    shown = true;
                    row.put("dateTime", date(query, time) + " " + time(query, time));
                    row.put("distance", previous == null ? 0.0 : round(event.km - previous.km));
                    row.put("groundSpeed", Math.round(event.speed));
                    row.put("totalDistance", round(event.km - events.get(0).km));
                    break;
                case 2010:
                    shown = event.violation != null;
                    if (shown) {
                        row.put("violationNote", event.violation.name);
                        row.put("unit", "km/h");
                        row.put("realizedValueStr", String.valueOf(Math.round(event.speed)));
                        row.put("programmedValue", String.valueOf(Math.round(event.violation.limit)));
                    }
                    break;
                case 1080:
                    shown = event.temperature != null;
                    if (shown) {
                        row.put("source", event.temperature.source);
                        row.put("temperatureValue", event.temperature.value);
                        row.put("eventType", event.temperature.value > event.temperature.max ? "Above limit"
                                : event.temperature.value < event.temperature.min ? "Below limit" : "In range");
                    }
                    break;
                case 1081:
                case 1082:
                    shown = event.sensor != null && event.sensor.kind.equals(query.type.id == 1081 ? "modular" : "dynamic");
                    if (shown) {
                        row.put("sensorDescription", event.sensor.name);
                        row.put("sensorValue", event.sensor.value);
                    }
                    break;
                case CANBUS_DETAIL:
                    shown = event.canbus != null;
                    if (shown) {
                        List<String> values = new ArrayList<>();
                        for (Sensor sensor : query.sensors) {
                            Double value = event.canbus.get(sensor.field);
                            row.put(sensor.field, value);
                            values.add(sensor.name + ": " + (value == null ? "-" : value));
                        }
                        row.put("description", String.join(", ", values));
                    }
                    break;
                case 9002:
                    shown = event.fuel != null;
                    if (shown) {
                        row.put("station", event.fuel.station);
                        row.put("receiptNo", event.fuel.receiptNo);
                        row.put("fuelCompany", event.fuel.company);
                        row.put("amount", event.fuel.liters);
                        row.put("receiptPrice", event.fuel.price);
                    }
                    break;
                default:
                    throw new State.Refusal(400, "Report " + query.type.id + " has no rows");
            }
            if (shown) {
                rows.add(row);
            }
            previous = event;
        }
    }

    /**
     * Movement: a trip runs from the first event after a stop (or the range's first) to the next
     * stop, and the stop lasts to the next event.
     */
    private void trips(Query query, Vehicle vehicle, List<Event> events, List<Map<String, Object>> rows) {
        int start = 0;
        while (true) {
            while (start < events.size() && events.get(start).state == 0) {
                start++;
            }
            if (start >= events.size() - 1) {
                return;
            }
            int end = start + 1;
            while (end < events.size() - 1 && events.get(end).state != 0) {
                end++;
            }
            Event first = events.get(start);
            Event last = events.get(end);
            long from = state.minutesAgo(first.minutesAgo);
            long to = state.minutesAgo(last.minutesAgo);
            long stoppedUntil = end + 1 < events.size() ? state.minutesAgo(events.get(end + 1).minutesAgo)
                    : Math.min(query.end, System.currentTimeMillis());
            Map<String, Object> row = vehicleRow(vehicle);
            row.put("startDate", date(query, from));
            row.put("startTime", time(query, from));
            row.put("endDate", date(query, to));
            row.put("endTime", time(query, to));
            row.put("startAddress", first.address);
            row.put("endAddress", last.address);
            row.put("startLatitude", first.latitude);
            row.put("startLongitude", first.longitude);
            row.put("endLatitude", last.latitude);
            row.put("endLongitude", last.longitude);
            row.put("workTime", duration((to - from) / 60_000));
            row.put("idleTime", duration(minutes(events.subList(start, end + 1), 1)));
            row.put("stopTime", duration(Math.max(0, stoppedUntil - to) / 60_000));
            row.put("movementDistance", round(last.km - first.km));
            rows.add(row);
            start = end;
        }
    }

    private Map<String, Object> vehicleRow(Vehicle vehicle) {
        Map<String, Object> row = new HashMap<>();
        Group group = state.group(vehicle.groupId);
        Fleet fleet = group == null ? null : state.fleet(group.fleetId);
        row.put("plate", vehicle.plate);
        row.put("vehicleLabel", vehicle.label);
        row.put("fleet", fleet == null ? null : fleet.name);
        row.put("group", group == null ? null : group.name);
        row.put("driver", state.driverName(vehicle));
        row.put("driverName", state.driverName(vehicle));
        return row;
    }

    /** The vehicle's events in the requested range, oldest first. */
    private List<Event> events(Query query, Vehicle vehicle) {
        List<Event> events = new ArrayList<>();
        for (Event event : data.events) {
            long time = state.minutesAgo(event.minutesAgo);
            if (event.vehicleId == vehicle.id && time >= query.start && time <= query.end) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparingInt((Event event) -> event.minutesAgo).reversed());
        return events;
    }

    /** Minutes spent in a state: each stretch between two events counts for the first one's state. */
    private static long minutes(List<Event> events, int eventState) {
        long minutes = 0;
        for (int i = 0; i + 1 < events.size(); i++) {
            if (events.get(i).state == eventState) {
                minutes += events.get(i).minutesAgo - events.get(i + 1).minutesAgo;
            }
        }
        return minutes;
    }

    private static double distance(List<Event> events) {
        return events.isEmpty() ? 0 : events.get(events.size() - 1).km - events.get(0).km;
    }

    /** How much a CAN-bus counter grew over the events that carry it, or null without any. */
    private static Double canbusDelta(List<Event> events, String field) {
        Double first = null;
        Double last = null;
        for (Event event : events) {
            Double value = event.canbus == null ? null : event.canbus.get(field);
            if (value != null) {
                first = first == null ? value : first;
                last = value;
            }
        }
        return first == null ? null : round(last - first);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String duration(long minutes) {
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }

    private static String date(Query query, long millis) {
        return DateTimeFormatter.ofPattern("dd.MM.yyyy").format(Instant.ofEpochMilli(millis).atZone(query.zone));
    }

    private static String time(Query query, long millis) {
        return DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(millis).atZone(query.zone));
    }
}
