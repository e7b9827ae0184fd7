/*
 * Stand-in for the fleet server's service-management side (the real server commands vehicles and
 * is not rebuilt): the company's service requests by status, the brand and model of vehicles and
 * the accessories fitted to a vehicle, from data.json's "serviceManagement".
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Vehicle;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ServiceRequestHandlers {

    /** data.json's "serviceManagement". */
    static class Data {
        /** Requests with the keys the server sends, plus "companyId" (not sent). */
        List<JsonObject> requests = new ArrayList<>();
        /** Accessory names the server knows of, in the order it lists them. */
        List<String> accessories = new ArrayList<>();
        List<VehicleInfo> vehicles = new ArrayList<>();
    }

    /** A vehicle's brand, model and the accessories fitted to it. */
    static class VehicleInfo {
        int muId;
        String brandName;
        String modelName;
        List<String> accessories = new ArrayList<>();
    }

    /** Status filter "type": 1 active, 2 resolved, 3 canceled, 4 all. */
    private static final String ALL = "4";

    private final State state;

    ServiceRequestHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("GET", "/sm/support", this::requests)
                .auth("GET", "/vehicles/properties", this::properties)
                .auth("GET", "/vehicle/{vehicleMuId}/accessories", this::accessories);
    }

    private Data data() {
        return state.data.serviceManagement;
    }

    /** The user's company's requests whose status is the type, or all of them for type 4. */
    private Reply requests(Request request) {
        String type = request.query.get("type");
        if (!List.of("1", "2", "3", ALL).contains(type)) {
            return Reply.fail(400, "Unknown service request type: " + type);
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : data().requests) {
            if (record.get("companyId").getAsInt() != request.user.companyId) {
                continue;
            }
            if (type.equals(ALL) || type.equals(record.get("durum").getAsString())) {
                JsonObject sent = record.deepCopy();
                sent.remove("companyId");
                records.add(sent);
            }
        }
        return Reply.ok(records);
    }

    /** Brand and model of each listed vehicle of the user's company; other ids are left out. */
    private Reply properties(Request request) {
        List<String> ids = queryValues(request, "muIdList");
        if (ids.isEmpty()) {
            return Reply.fail(400, "muIdList is required");
        }
        List<Map<String, Object>> properties = new ArrayList<>();
        for (VehicleInfo info : data().vehicles) {
            if (ids.contains(String.valueOf(info.muId)) && ownVehicle(request, info.muId) != null) {
                Map<String, Object> property = new LinkedHashMap<>();
                property.put("muId", info.muId);
                property.put("brandName", info.brandName);
                property.put("modelName", info.modelName);
                properties.add(property);
            }
        }
        return Reply.ok(properties);
    }

    /** Every known accessory, selected where the vehicle has it. */
    private Reply accessories(Request request) {
        int muId = request.paramInt("vehicleMuId");
        if (ownVehicle(request, muId) == null) {
            return Reply.fail(404, "Vehicle " + muId + " not found");
        }
        List<String> fitted = new ArrayList<>();
        for (VehicleInfo info : data().vehicles) {
            if (info.muId == muId) {
                fitted = info.accessories;
            }
        }
        List<Map<String, Object>> accessories = new ArrayList<>();
        for (String name : data().accessories) {
            Map<String, Object> accessory = new LinkedHashMap<>();
            accessory.put("value", name);
            accessory.put("selected", fitted.contains(name));
            accessories.add(accessory);
        }
        return Reply.ok(accessories);
    }

    private Vehicle ownVehicle(Request request, int muId) {
        return state.vehiclesOfCompany(request.user.companyId).contains(state.vehicle(muId)) ? state.vehicle(muId) : null;
    }

    /** Every value of a repeated query parameter (the router's map keeps only the last). */
    private static List<String> queryValues(Request request, String name) {
        List<String> values = new ArrayList<>();
        String query = request.exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
