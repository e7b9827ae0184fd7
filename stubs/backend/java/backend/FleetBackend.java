/*
 * Stand-in for the fleet server the app talks to (the real server commands vehicles and is not
 * rebuilt): an HTTP server on 127.0.0.1 and a socket.io server on another local port, answering
 * from stubs/backend/data.json (loaded fresh on each start) and from what earlier requests
 * changed.
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FleetBackend {

    private final State state;
    private final HttpServer http;
    private final ExecutorService executor;
    private final SocketServer socket;

    private FleetBackend(State state, HttpServer http, ExecutorService executor, SocketServer socket) {
        this.state = state;
        this.http = http;
        this.executor = executor;
        this.socket = socket;
    }

    /**
     * Loads the data file (system property "backend.data", else stubs/backend/data.json under the
     * working directory) and starts both servers. Port 0 takes a free port.
     */
    public static FleetBackend start(int port) {
        try {
            State state = State.load(State.dataFile());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "fleet-backend-http");
                thread.setDaemon(true);
                return thread;
            });
            http.setExecutor(executor);
            Router router = new Router(state);
            new AuthHandlers(state).register(router);
            new DashboardHandlers(state).register(router);
            new FleetHandlers(state).register(router);
            new MedlineHandlers(state).register(router);
            new ServiceRequestHandlers(state).register(router);
            new SettingsHandlers(state).register(router);
            new MessageHandlers(state).register(router);
            new NotificationHandlers(state).register(router);
            new VehicleHandlers(state).register(router);
            new MapHandlers(state).register(router);
            new AddressHandlers().register(router);
            http.createContext("/", router);

            int socketPort = freePort();
            SocketServer socket = new SocketServer(state, socketPort);
            new ReportHandlers(state, socket).register(router);
            state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            state.socketUrl = "http://127.0.0.1:" + socketPort;
            state.socketPath = SocketServer.PATH;
            http.start();
            socket.start();
            return new FleetBackend(state, http, executor, socket);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    /** "http://127.0.0.1:PORT": AppBuildSettings.Endpoint for a run; the WLD answer is this + "/api". */
    public String getUrl() {
        return state.baseUrl;
    }

    /** "http://127.0.0.1:PORT" of the socket.io server (its path is in the /address answer). */
    public String getSocketUrl() {
        return state.socketUrl;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** The code of a captcha handed out by GET /sso/login/captcha, or null for an unknown key. */
    public String captchaCodeFor(String key) {
        synchronized (state) {
            return state.captchas.get(key);
        }
    }

    /** The token of the latest reset link "mailed" to the user by forgot-password, or null. */
    public String resetTokenFor(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            String latest = null;
            for (var entry : state.resetTokens.entrySet()) {
                if (user != null && entry.getValue() == user.id) {
                    latest = entry.getKey();
                }
            }
            return latest;
        }
    }

    /** The notification-centre device tokens registered for the user (empty if none). */
    public Set<String> deviceTokensOf(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            return user == null ? Set.of() : new TreeSet<>(state.deviceTokens.getOrDefault(user.id, Set.of()));
        }
    }

    /** Makes the next request to the path (without "/api", e.g. "/fleetmonitor/griddata") answer HTTP 500. */
    public void failNext(String path) {
        synchronized (state) {
            state.failNext.add(path);
        }
    }

    /** How many requests to the path (without "/api") have been answered. */
    public int requestsTo(String path) {
        synchronized (state) {
            return state.answered.getOrDefault(path, 0);
        }
    }

    /** The user's answers to the consent documents: document id to confirmed or declined. */
    public Map<Integer, Boolean> kvkkAnswersOf(String userName) {
        synchronized (state) {
            Map<Integer, Boolean> answers = new TreeMap<>();
            State.User user = state.userByName(userName);
            for (State.KvkkConfirmation answer : user == null ? List.<State.KvkkConfirmation>of() : user.kvkk) {
                answers.put(answer.documentId, answer.confirmed);
            }
            return answers;
        }
    }

    /** The positions sent for the user's last emergency call (empty: called without one), or null. */
    public List<double[]> emergencyPositionsOf(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            State.EmergencyCall call = user == null ? null : state.emergencyCalls.get(user.id);
            return call == null ? null : new ArrayList<>(call.positions);
        }
    }

    /** Ends the user's sessions on the server side, as an expiry does: their tokens get 403. */
    public void endSessionsOf(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            state.sessions.values().removeIf(userId -> user != null && userId == user.id);
        }
    }

    /** Sets a company's credit balance, as the server's billing does between two reads. */
    public void setBalance(int companyId, double balance) {
        synchronized (state) {
            state.company(companyId).balance = balance;
        }
    }

    /** The subjects and messages the user sent to support, oldest first. */
    public List<String[]> supportRequestsOf(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            List<String[]> requests = new ArrayList<>();
            for (State.SupportRequest request : state.supportRequests) {
                if (user != null && request.userId == user.id) {
                    requests.add(new String[] {request.subject, request.message});
                }
            }
            return requests;
        }
    }

    /**
     * Moves a vehicle as its device reports a new position (heading towards it) and
     * sends VehicleLocationChanged to the sockets subscribed to it; returns how many.
     */
    public int moveVehicle(int muId, double latitude, double longitude) {
        State.Vehicle vehicle;
        synchronized (state) {
            vehicle = state.vehicle(muId);
            double north = latitude - vehicle.latitude;
            double east = (longitude - vehicle.longitude) * Math.cos(Math.toRadians(latitude));
            if (north != 0 || east != 0) {
                vehicle.direction = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
            }
            vehicle.latitude = latitude;
            vehicle.longitude = longitude;
        }
        return socket.vehicleMoved(vehicle, FleetHandlers.time(System.currentTimeMillis()));
    }

    /** The messages of the socket registrations refused, oldest first. */
    public List<String> socketRefusals() {
        return new ArrayList<>(socket.refusals);
    }

    /** How many socket.io clients are connected. */
    public int socketClients() {
        return socket.clients();
    }

    /** The reports mailed to the user, oldest first: "reportId [ids] to address". */
    public List<String> reportMailsOf(String userName) {
        synchronized (state) {
            State.User user = state.userByName(userName);
            List<String> mails = new ArrayList<>();
            for (ReportHandlers.Mail mail : state.reportMails) {
                if (user != null && mail.userId == user.id) {
                    mails.add(mail.toString());
                }
            }
            return mails;
        }
    }

    /** Tries it by hand: FleetBackend [port]. */
    public static void main(String[] args) {
        FleetBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Fleet backend stand-in: " + backend.getUrl() + " (socket.io " + backend.getSocketUrl() + SocketServer.PATH + ")");
    }
}
