/*
 * Stand-in for the fleet server's data (the real server commands vehicles and is not rebuilt):
 * the companies, users, fleets, groups, vehicles, drivers and notifications read from data.json,
 * plus what the server keeps while it runs (sessions, captchas, failed logins, reset tokens,
 * device tokens, emergency calls). Every answer of the stand-in is computed from this object.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

class State {

    // ---- The data file's shape

    static class Data {
        List<Role> roles = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Fleet> fleets = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        List<Vehicle> vehicles = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        Medline medline = new Medline();
        ServiceRequestHandlers.Data serviceManagement = new ServiceRequestHandlers.Data();
        List<Profile> profiles = new ArrayList<>();
        List<MessageHandlers.Message> messages = new ArrayList<>();
        List<NotificationHandlers.TypeNode> violationTypes = new ArrayList<>();
    }

    /** The ambulance service: how many positions of a caller it takes before it stops asking. */
    static class Medline {
        int positionsPerCall = 3;
    }

    static class Role {
        int id;
        String desc;
    }

    static class Company {
        int id;
        String name;
        String serverName;
        String systemName;
        boolean paid = true;
        String paymentMessage;
        double balance;
        double expiredBalance;
        String systemCloseTime;
        List<String> modules = new ArrayList<>();
        String moduleMessage;
        List<String> news = new ArrayList<>();
        JsonObject mapOptions;
    }

    static class User {
        int id;
        String userName;
        String password;
        int companyId;
        int roleId;
        String name;
        String lastName;
        String email;
        String language = "en_US";
        boolean forcePasswordChange;
        boolean outputControlRestricted;
        boolean medlineSubscriber;
        List<KvkkConfirmation> kvkk = new ArrayList<>();
    }

    /** A user's answer to a consent document; a declined one is kept too, so it is not asked again. */
    static class KvkkConfirmation {
        int documentId;
        boolean confirmed = true;
        long time;
        String ipAddress;
    }

    static class Fleet {
        int id;
        int companyId;
        String name;
    }

    static class Group {
        int id;
        int fleetId;
        Integer parentId;
        String name;
    }

    static class Driver {
        int id;
        int companyId;
        String name;
        String surname;
        String title;
        double safeScore;
        double ecoScore;
    }

    /** state: -1 no signal, 0 stopped, 1 idle (engine on, not moving), 2 moving. */
    static class Vehicle {
        int id;
        int groupId;
        String plate;
        String label;
        Integer driverId;
        String vendorCode;
        String networkId;
        String gsmNo;
        boolean canbus;
        int state;
        double speed;
        double direction;
        double latitude;
        double longitude;
        String address;
        double dailyKm;
        int workMinutes;
        int idleMinutes;
        int stopMinutes;
        int stateMinutes;
        int signalMinutesAgo;
        String batteryLevel;
        boolean gpsDisconnected;
        boolean gsmDisconnected;
        boolean emergencyModeOn;
    }

    static class Notification {
        int id;
        int vehicleId;
        String type;
        String detail;
        String data;
        String limit;
        int minutesAgo;
        boolean violation;
        boolean read;
    }

    /** A user's phone number and photo (a data URI) and the companies the user may switch to. */
    static class Profile {
        int userId;
        String gsmNumber;
        String photo;
        List<Integer> companyIds = new ArrayList<>();
    }

    /** A message sent to support. */
    static class SupportRequest {
        int userId;
        String subject;
        String message;
    }

    /** A user's emergency ambulance call and the positions the phone sent for it. */
    static class EmergencyCall {
        final List<double[]> positions = new ArrayList<>();
        boolean open;
    }

    /** A request the data cannot answer: the router turns it into an error reply. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- Loaded data and live state

    final Data data;
    /** Time the data was loaded: "minutes ago" in the file count back from it. */
    final long loadedAt = System.currentTimeMillis();
    String baseUrl;
    String socketUrl;
    String socketPath;
    /** Paths whose next request answers HTTP 500 (FleetBackend.failNext). */
    final Set<String> failNext = new LinkedHashSet<>();
    /** How many requests each path has answered (FleetBackend.requestsTo). */
    final Map<String, Integer> answered = new HashMap<>();

    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<Integer, Integer> failedLogins = new HashMap<>();
    final Map<String, Integer> resetTokens = new LinkedHashMap<>();
    final Map<Integer, Set<String>> deviceTokens = new HashMap<>();
    final Map<Integer, EmergencyCall> emergencyCalls = new HashMap<>();
    final List<SupportRequest> supportRequests = new ArrayList<>();
    final List<ReportHandlers.Mail> reportMails = new ArrayList<>();

    State(Data data) {
        this.data = data;
    }

    static State load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, Data.class));
        }
    }

    static Path dataFile() {
        String path = System.getProperty("backend.data");
        return Path.of(path != null ? path : "stubs/backend/data.json");
    }

    // ---- Look-ups

    User userByName(String userName) {
        if (userName == null) {
            return null;
        }
        for (User user : data.users) {
            if (user.userName.equalsIgnoreCase(userName.trim())) {
                return user;
            }
        }
        return null;
    }

    User userById(int id) {
        for (User user : data.users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    User userForToken(String token) {
        Integer userId = token == null ? null : sessions.get(token);
        return userId == null ? null : userById(userId);
    }

    String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    Company company(int id) {
        for (Company company : data.companies) {
            if (company.id == id) {
                return company;
            }
        }
        return null;
    }

    Company companyOf(User user) {
        return company(user.companyId);
    }

    String roleDesc(int roleId) {
        for (Role role : data.roles) {
            if (role.id == roleId) {
                return role.desc;
            }
        }
        return null;
    }

    Fleet fleet(int id) {
        for (Fleet fleet : data.fleets) {
            if (fleet.id == id) {
                return fleet;
            }
        }
        return null;
    }

    Group group(int id) {
        for (Group group : data.groups) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    Driver driver(Integer id) {
        if (id == null) {
            return null;
        }
        for (Driver driver : data.drivers) {
            if (driver.id == id) {
                return driver;
            }
        }
        return null;
    }

    String driverName(Vehicle vehicle) {
        Driver driver = driver(vehicle.driverId);
        return driver == null ? null : driver.name + " " + driver.surname;
    }

    Vehicle vehicle(int id) {
        for (Vehicle vehicle : data.vehicles) {
            if (vehicle.id == id) {
                return vehicle;
            }
        }
        return null;
    }

    int companyIdOfGroup(Group group) {
        Fleet fleet = fleet(group.fleetId);
        return fleet == null ? -1 : fleet.companyId;
    }

    List<Fleet> fleetsOf(int companyId) {
        List<Fleet> fleets = new ArrayList<>();
        for (Fleet fleet : data.fleets) {
            if (fleet.companyId == companyId) {
                fleets.add(fleet);
            }
        }
        return fleets;
    }

    /** The groups right under a fleet (parentId null) or right under a group. */
    List<Group> childGroups(int fleetId, Integer parentId) {
        List<Group> groups = new ArrayList<>();
        for (Group group : data.groups) {
            if (group.fleetId == fleetId && Objects.equals(group.parentId, parentId)) {
                groups.add(group);
            }
        }
        return groups;
    }

    List<Vehicle> vehiclesInGroup(int groupId) {
        List<Vehicle> vehicles = new ArrayList<>();
        for (Vehicle vehicle : data.vehicles) {
            if (vehicle.groupId == groupId) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    /** A group's vehicles and those of all the groups below it. */
    List<Vehicle> vehiclesUnderGroup(Group group) {
        List<Vehicle> vehicles = new ArrayList<>(vehiclesInGroup(group.id));
        for (Group child : childGroups(group.fleetId, group.id)) {
            vehicles.addAll(vehiclesUnderGroup(child));
        }
        return vehicles;
    }

    List<Vehicle> vehiclesOfCompany(int companyId) {
        List<Vehicle> vehicles = new ArrayList<>();
        for (Vehicle vehicle : data.vehicles) {
            Group group = group(vehicle.groupId);
            if (group != null && companyIdOfGroup(group) == companyId) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    /**
     * The vehicles of a scope as the app names it: type "O" (organisation = company), "F" (fleet),
     * "G" (group) or "M" (one vehicle), any case, and its id. A scope outside the user's company is
     * not found.
     */
    List<Vehicle> vehiclesInScope(User user, String type, String idText) {
        if (type == null || idText == null) {
            throw new Refusal(400, "Scope type and id are required");
        }
        int id;
        try {
            id = Integer.parseInt(idText.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Scope id is not a number: " + idText);
        }
        switch (type.trim().toUpperCase()) {
            case "O":
                if (id != user.companyId) {
                    throw new Refusal(404, "Organisation " + id + " not found");
                }
                return vehiclesOfCompany(id);
            case "F": {
                Fleet fleet = fleet(id);
                if (fleet == null || fleet.companyId != user.companyId) {
                    throw new Refusal(404, "Fleet " + id + " not found");
                }
                List<Vehicle> vehicles = new ArrayList<>();
                for (Group group : childGroups(fleet.id, null)) {
                    vehicles.addAll(vehiclesUnderGroup(group));
                }
                return vehicles;
            }
            case "G": {
                Group group = group(id);
                if (group == null || companyIdOfGroup(group) != user.companyId) {
                    throw new Refusal(404, "Group " + id + " not found");
                }
                return vehiclesUnderGroup(group);
            }
            case "M": {
                Vehicle vehicle = vehicle(id);
                if (vehicle == null || !vehiclesOfCompany(user.companyId).contains(vehicle)) {
                    throw new Refusal(404, "Vehicle " + id + " not found");
                }
                return List.of(vehicle);
            }
            default:
                throw new Refusal(400, "Unknown scope type " + type);
        }
    }

    /** The drivers of the given vehicles, each once, in data order. */
    List<Driver> driversOf(List<Vehicle> vehicles) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Vehicle vehicle : vehicles) {
            if (vehicle.driverId != null) {
                ids.add(vehicle.driverId);
            }
        }
        List<Driver> drivers = new ArrayList<>();
        for (Driver driver : data.drivers) {
            if (ids.contains(driver.id)) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    List<Notification> notificationsOf(List<Vehicle> vehicles) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Vehicle vehicle : vehicles) {
            ids.add(vehicle.id);
        }
        List<Notification> notifications = new ArrayList<>();
        for (Notification notification : data.notifications) {
            if (ids.contains(notification.vehicleId)) {
                notifications.add(notification);
            }
        }
        return notifications;
    }

    long minutesAgo(int minutes) {
        return loadedAt - minutes * 60_000L;
    }
}
