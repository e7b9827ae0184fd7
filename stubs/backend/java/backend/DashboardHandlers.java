/*
 * Stand-in for the fleet server's dashboard side (the real server commands vehicles and is not
 * rebuilt): activity summary, vehicle states and violation count of a scope, news, the company's
 * balance, KVKK consents, driver scores, the Medline subscription check and the unread count.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Company;
import backend.State.Driver;
import backend.State.KvkkConfirmation;
import backend.State.Notification;
import backend.State.User;
import backend.State.Vehicle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DashboardHandlers {

    /** The consent documents the app asks for (personal data processing, transfer abroad). */
    private static final List<Integer> KVKK_DOCUMENTS = List.of(2, 3);
    private static final int DAY_MINUTES = 24 * 60;

    private final State state;

    DashboardHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("GET", "/dashboard/activity-summary", this::activitySummary)
                .auth("GET", "/dashboard/states", this::states)
                .auth("GET", "/dashboard/violation-count", this::violationCount)
                .auth("GET", "/dashboard/news", this::news)
                .auth("GET", "/sso/companies/{companyId}/balance", this::balance)
                .auth("GET", "/kvkk/confirmation", this::kvkkConfirmations)
                .auth("PUT", "/kvkk/confirmation", request -> kvkkConsent(request, true))
                .auth("PUT", "/kvkk/unconfirmation", request -> kvkkConsent(request, false))
                .auth("GET", "/drvmeter-api/scores", this::driverScores)
                .auth("GET", "/medline/subscribers/check", this::medlineCheck)
                .auth("POST", "/notifications/count", this::unreadCount);
    }

    private List<Vehicle> scope(Request request) {
        return state.vehiclesInScope(request.user, request.query.get("type"), request.query.get("id"));
    }

    /** Today's kilometres and the shares of work, idle and stop time in the scope. */
    private Reply activitySummary(Request request) {
        double km = 0;
        int work = 0;
        int idle = 0;
        int stop = 0;
        for (Vehicle vehicle : scope(request)) {
            km += vehicle.dailyKm;
            work += vehicle.workMinutes;
            idle += vehicle.idleMinutes;
            stop += vehicle.stopMinutes;
        }
        int total = work + idle + stop;
        int workPercent = total == 0 ? 0 : Math.round(work * 100f / total);
        int idlePercent = total == 0 ? 0 : Math.round(idle * 100f / total);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalKm", String.format(Locale.US, "%.1f", km));
        result.put("workTimePercent", workPercent);
        result.put("idleTimePercent", idlePercent);
        result.put("stopTimePercent", total == 0 ? 0 : 100 - workPercent - idlePercent);
        result.put("moduleMessage", state.companyOf(request.user).moduleMessage);
        return Reply.ok(result);
    }

    private Reply states(Request request) {
        int moving = 0;
        int idle = 0;
        int stopped = 0;
        for (Vehicle vehicle : scope(request)) {
            if (vehicle.state == 2) {
                moving++;
            } else if (vehicle.state == 1) {
                idle++;
            } else if (vehicle.state == 0) {
                stopped++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("movingVehicleCount", moving);
        result.put("idleVehicleCount", idle);
        result.put("stoppedVehicleCount", stopped);
        result.put("moduleMessage", state.companyOf(request.user).moduleMessage);
        return Reply.ok(result);
    }

    /** Violations of the scope's vehicles in the last 24 hours. */
    private Reply violationCount(Request request) {
        int count = 0;
        for (Notification notification : state.notificationsOf(scope(request))) {
            if (notification.violation && notification.minutesAgo <= DAY_MINUTES) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    private Reply news(Request request) {
        return Reply.ok(state.companyOf(request.user).news);
    }

    private Reply balance(Request request) {
        int companyId = request.paramInt("companyId");
        Company company = state.company(companyId);
        if (company == null) {
            return Reply.fail(404, "Company " + companyId + " not found");
        }
        if (companyId != request.user.companyId) {
            return Reply.fail(403, "No access to company " + companyId);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("balance", company.balance);
        result.put("expiredBalance", company.expiredBalance);
        result.put("systemCloseTime", company.systemCloseTime);
        return Reply.ok(result);
    }

    private Reply kvkkConfirmations(Request request) {
        return Reply.ok(request.user.kvkk);
    }

    private Reply kvkkConsent(Request request, boolean given) {
        Integer documentId = request.bodyInt("documentId");
        if (documentId == null || !KVKK_DOCUMENTS.contains(documentId)) {
            return Reply.fail(404, "Document " + documentId + " not found");
        }
        User user = request.user;
        user.kvkk.removeIf(confirmation -> confirmation.documentId == documentId);
        KvkkConfirmation confirmation = new KvkkConfirmation();
        confirmation.documentId = documentId;
        confirmation.confirmed = given;
        confirmation.time = System.currentTimeMillis();
        confirmation.ipAddress = request.remoteAddress();
        user.kvkk.add(confirmation);
        return Reply.ok(true);
    }

    /** Safe and eco scores of the scope's drivers; the scope type comes in lower case here. */
    private Reply driverScores(Request request) {
        if (!state.companyOf(request.user).modules.contains("DRIVER_METER")) {
            return Reply.fail(403, "The DriverMeter module is not active for this company");
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Driver driver : state.driversOf(scope(request))) {
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("name", driver.name);
            score.put("surname", driver.surname);
            score.put("safe", Map.of("point", driver.safeScore));
            score.put("eco", Map.of("point", driver.ecoScore));
            result.add(score);
        }
        return Reply.ok(result);
    }

    private Reply medlineCheck(Request request) {
        if (!state.companyOf(request.user).modules.contains("Medline")) {
            return Reply.fail(403, "The Medline module is not active for this company");
        }
        return Reply.ok(request.user.medlineSubscriber);
    }

    /** Unread notifications of the user's company's vehicles. */
    private Reply unreadCount(Request request) {
        int count = 0;
        for (Notification notification : state.notificationsOf(state.vehiclesOfCompany(request.user.companyId))) {
            if (!notification.read) {
                count++;
            }
        }
        return Reply.ok(count);
    }
}
