/*
 * Stand-in for the fleet server's address book (the real server commands vehicles and is not
 * rebuilt): the company's saved places, points and polygons, read from data.json ("addressBook"),
 * listed with the request's filters; a saved or updated place is kept and shows in later lists.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AddressHandlers {

    // ---- The data file's key read here

    static class Data {
        List<Address> addressBook = new ArrayList<>();
    }

    /** A saved place of a company; vectorType "0" is a point, "1" a polygon (the list's typeFilter). */
    static class Address {
        int vectorId;
        int companyId;
        String name;
        String description;
        String geometry;
        int groupId;
        String groupName;
        String color;
        String iconUrl;
        String vectorType;
    }

    private final List<Address> addresses;

    AddressHandlers() {
        try (Reader reader = Files.newBufferedReader(State.dataFile(), StandardCharsets.UTF_8)) {
            this.addresses = new Gson().fromJson(reader, Data.class).addressBook;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Router router) {
        router.auth("GET", "/ls/ui/addresses", this::list)
                .auth("GET", "/ls/ui/geometries/{vectorId}", this::geometry)
                .auth("POST", "/vector/save/address", this::save)
                .auth("POST", "/vector/update/address", this::update);
    }

    /** The user's company's places by name, narrowed by group, a part of the name and the types. */
    private Reply list(Request request) {
        String group = request.query.getOrDefault("groupId", "");
        String name = request.query.getOrDefault("name", "").toLowerCase(Locale.ROOT);
        String types = request.query.getOrDefault("typeFilter", "");
        List<Address> found = new ArrayList<>();
        for (Address address : addresses) {
            if (address.companyId == request.user.companyId
                    && (group.isEmpty() || group.equals(String.valueOf(address.groupId)))
                    && address.name.toLowerCase(Locale.ROOT).contains(name)
                    && (types.isEmpty() || Arrays.asList(types.split(",")).contains(address.vectorType))) {
                found.add(address);
            }
        }
        found.sort(Comparator.comparing(address -> address.name.toLowerCase(Locale.ROOT)));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Address address : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("vectorId", address.vectorId);
            item.put("geometry", address.geometry);
            item.put("name", address.name);
            item.put("groupId", address.groupId);
            item.put("groupName", address.groupName);
            item.put("description", address.description);
            item.put("color", address.color);
            item.put("iconUrl", address.iconUrl);
            item.put("vectorType", address.vectorType);
            result.add(item);
        }
        return Reply.ok(result);
    }

    /** The geometry of one of the company's places; another company's or an unknown id is not found. */
    private Reply geometry(Request request) {
        for (Address address : addresses) {
            if (String.valueOf(address.vectorId).equals(request.params.get("vectorId"))
                    && address.companyId == request.user.companyId) {
                return Reply.ok(address.geometry);
            }
        }
        return Reply.fail(404, "No such address: " + request.params.get("vectorId"));
    }

    /** A new place of the user's company, with the next free id. */
    private Reply save(Request request) {
        Address address = new Address();
        for (Address other : addresses) {
            address.vectorId = Math.max(address.vectorId, other.vectorId);
        }
        address.vectorId++;
        address.companyId = request.user.companyId;
        fill(address, request);
        addresses.add(address);
        return Reply.ok("SUCCESS");
    }

    /** Changes one of the company's places; another company's or an unknown id is not found. */
    private Reply update(Request request) {
        Integer id = request.bodyInt("vectorId");
        for (Address address : addresses) {
            if (id != null && address.vectorId == id && address.companyId == request.user.companyId) {
                fill(address, request);
                return Reply.ok("SUCCESS");
            }
        }
        return Reply.fail(404, "No such address: " + id);
    }

    /** Name and description as sent; a point from latitude and longitude, a polygon's geometry as sent. */
    private static void fill(Address address, Request request) {
        String name = request.bodyString("name");
        if (name == null || name.trim().isEmpty()) {
            throw new State.Refusal(400, "A name is required");
        }
        JsonElement polygon = request.body.get("isPolygonGeometry");
        String geometry;
        if (polygon != null && polygon.getAsBoolean()) {
            geometry = request.bodyString("geometry");
            if (geometry == null || !geometry.startsWith("POLYGON(")) {
                throw new State.Refusal(400, "A polygon geometry is required");
            }
        } else {
            JsonElement latitude = request.body.get("latitude");
            JsonElement longitude = request.body.get("longitude");
            if (latitude == null || longitude == null) {
                throw new State.Refusal(400, "A position is required");
            }
            geometry = "POINT(" + longitude.getAsDouble() + " " + latitude.getAsDouble() + ")";
        }
        address.name = name;
        address.description = request.bodyString("description");
        address.geometry = geometry;
        address.vectorType = geometry.startsWith("POLYGON(") ? "1" : "0";
    }
}
