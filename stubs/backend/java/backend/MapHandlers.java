/*
 * Stand-in for the fleet server's map search side (the real server commands vehicles and is not
 * rebuilt): the map's fast search within the visible box, the detailed search by plate and by
 * driver, and the address lists (province > district > street > address). The places come from
 * data.json's "mapSearch"; vehicles and drivers from the fleet data.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Driver;
import backend.State.Vehicle;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MapHandlers {

    // ---- The data file's keys read here

    static class Data {
        MapSearch mapSearch = new MapSearch();
    }

    /** Provinces have districts (the app's sub-provinces), districts have streets, streets places. */
    static class MapSearch {
        List<Area> provinces = new ArrayList<>();
        List<Area> districts = new ArrayList<>();
        List<Area> streets = new ArrayList<>();
        List<Place> places = new ArrayList<>();
    }

    /** parentId: the province of a district, the district of a street. */
    static class Area {
        int id;
        int parentId;
        String name;
    }

    static class Place {
        int id;
        int streetId;
        String name;
        double latitude;
        double longitude;
    }

    private final State state;
    private final MapSearch data;

    MapHandlers(State state) {
        this.state = state;
        try (Reader reader = Files.newBufferedReader(State.dataFile(), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, Data.class).mapSearch;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Router router) {
        router.auth("POST", "/map/fastsearch", this::fastSearch)
                .auth("POST", "/map/list/plate", this::plates)
                .auth("POST", "/map/list/driver", this::drivers)
                .auth("GET", "/ls/ui/provinces", request -> Reply.ok(areas(data.provinces, null, "province")))
                .auth("GET", "/ls/ui/subprovinces", request -> Reply.ok(areas(data.districts, queryInt(request, "provinceId"), "subProvince")))
                .auth("GET", "/ls/ui/districts", request -> Reply.ok(areas(data.streets, queryInt(request, "subProvinceId"), "district")))
                .auth("GET", "/ls/ui/realaddresses", this::addresses);
    }

    /**
     * The scope's vehicles whose plate or label holds the text, and the places whose name does,
     * all inside the box "bbox" (a WKT polygon of the map's visible region).
     */
    private Reply fastSearch(Request request) {
        String text = required(request.bodyString("text"), "text");
        double[] box = box(request.bodyString("bbox"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Vehicle vehicle : state.vehiclesInScope(request.user, request.bodyString("type"), request.bodyString("id"))) {
            if ((holds(vehicle.plate, text) || holds(vehicle.label, text)) && inside(box, vehicle.latitude, vehicle.longitude)) {
                results.add(result(vehicle.id, "Vehicle", vehicle.plate, vehicle.latitude, vehicle.longitude));
            }
        }
        for (Place place : data.places) {
            if (holds(place.name, text) && inside(box, place.latitude, place.longitude)) {
                results.add(result(place.id, "Address", place.name, place.latitude, place.longitude));
            }
        }
        return Reply.ok(results);
    }

    /** The company's vehicles whose plate holds the text (spaces and case ignored). */
    private Reply plates(Request request) {
        String plate = required(request.bodyString("plate"), "plate").replace(" ", "");
        List<Map<String, Object>> results = new ArrayList<>();
        for (Vehicle vehicle : state.vehiclesOfCompany(request.user.companyId)) {
            if (holds(vehicle.plate.replace(" ", ""), plate)) {
                results.add(result(vehicle.id, "Vehicle", vehicle.plate, vehicle.latitude, vehicle.longitude));
            }
        }
        return Reply.ok(results);
    }

    /** The company's drivers whose name holds the text, each at the vehicle it drives. */
    private Reply drivers(Request request) {
        String name = required(request.bodyString("name"), "name");
        Integer companyId = request.bodyInt("companyId");
        if (companyId == null || companyId != request.user.companyId) {
            return Reply.fail(403, "No access to company " + companyId);
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Vehicle vehicle : state.vehiclesOfCompany(companyId)) {
            Driver driver = state.driver(vehicle.driverId);
            if (driver != null && holds(driver.name + " " + driver.surname, name)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("muId", vehicle.id);
                result.put("firstName", driver.name);
                result.put("lastName", driver.surname);
                result.put("geometry", point(vehicle.latitude, vehicle.longitude));
                results.add(result);
            }
        }
        return Reply.ok(results);
    }

    /** The areas under the parent (all of them without one), as {prefixId, prefixName}. */
    private static List<Map<String, Object>> areas(List<Area> areas, Integer parentId, String prefix) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Area area : areas) {
            if (parentId == null || area.parentId == parentId) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(prefix + "Id", area.id);
                item.put(prefix + "Name", area.name);
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The places of the province, narrowed to the district and the street when given (0 is none),
     * whose name holds the address text (any name when it is empty).
     */
    private Reply addresses(Request request) {
        int provinceId = queryInt(request, "provinceId");
        int districtId = queryInt(request, "subProvinceId");
        int streetId = queryInt(request, "districtId");
        String text = request.query.getOrDefault("address", "");
        List<Map<String, Object>> results = new ArrayList<>();
        for (Place place : data.places) {
            Area street = area(data.streets, place.streetId);
            Area district = area(data.districts, street.parentId);
            if (district.parentId == provinceId && (districtId == 0 || district.id == districtId)
                    && (streetId == 0 || street.id == streetId) && holds(place.name, text)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("gid", place.id);
                result.put("name", place.name + ", " + street.name + ", " + district.name);
                result.put("type", "Address");
                result.put("geometry", point(place.latitude, place.longitude));
                results.add(result);
            }
        }
        return Reply.ok(results);
    }

    // ---- Helpers

    private static Area area(List<Area> areas, int id) {
        for (Area area : areas) {
            if (area.id == id) {
                return area;
            }
        }
        throw new IllegalStateException("data.json: no area " + id);
    }

    private static Map<String, Object> result(int id, String type, String name, double latitude, double longitude) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("type", type);
        result.put("name", name);
        result.put("geometry", point(latitude, longitude));
        return result;
    }

    /** WKT, longitude first. */
    private static String point(double latitude, double longitude) {
        return String.format(Locale.US, "POINT(%s %s)", longitude, latitude);
    }

    private static boolean holds(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new State.Refusal(400, name + " is required");
        }
        return value;
    }

    private static int queryInt(Request request, String name) {
        try {
            return Integer.parseInt(request.query.get(name));
        } catch (NumberFormatException e) {
            throw new State.Refusal(400, name + " is not a number: " + request.query.get(name));
        }
    }

    /** {minLongitude, minLatitude, maxLongitude, maxLatitude} of a "POLYGON((lon lat, ...))". */
    private static double[] box(String polygon) {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        String inner = polygon == null ? "" : polygon.replace("POLYGON", "").replace("(", "").replace(")", "").trim();
        try {
            for (String corner : inner.split(",")) {
                String[] lonLat = corner.trim().split("\\s+");
                double lon = Double.parseDouble(lonLat[0]);
                double lat = Double.parseDouble(lonLat[1]);
                box[0] = Math.min(box[0], lon);
                box[1] = Math.min(box[1], lat);
                box[2] = Math.max(box[2], lon);
                box[3] = Math.max(box[3], lat);
            }
        } catch (RuntimeException e) {
            throw new State.Refusal(400, "bbox is not a polygon: " + polygon);
        }
        return box;
    }

    private static boolean inside(double[] box, double latitude, double longitude) {
        return longitude >= box[0] && latitude >= box[1] && longitude <= box[2] && latitude <= box[3];
    }
}
