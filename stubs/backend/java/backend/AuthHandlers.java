/*
 * Stand-in for the fleet server's sign-in side (the real server commands vehicles and is not
 * rebuilt): the WLD look-up, login with the captcha after three failures, the 402 of an unpaid
 * company, forgot / reset / change password, logout and the notification centre's device tokens.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Company;
import backend.State.User;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class AuthHandlers {

    /** Failed logins after which a login must carry a valid captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    private final State state;

    AuthHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.open("POST", "/wld/apiurl", this::apiUrl)
                .open("POST", "/sso/login/userLogin", this::login)
                .open("GET", "/sso/login/captcha", this::captcha)
                .open("POST", "/sso/login/forgotpassword", this::forgotPassword)
                .open("PUT", "/sso/settings/resetpassword", this::resetPassword)
                .auth("PUT", "/sso/users/current/password", this::changePassword)
                .auth("GET", "/sso/login/logout", this::logout)
                .auth("POST", "/nc/mobile-device-tokens", this::registerDevice)
                .auth("DELETE", "/nc/mobile-device-tokens", this::unregisterDevice);
    }

    /** Where the user's API lives: this server's "/api". */
    private Reply apiUrl(Request request) {
        String userName = request.bodyString("userName");
        if (userName == null || userName.isBlank()) {
            return Reply.fail(400, "userName is required");
        }
        if (state.userByName(userName) == null) {
            return Reply.no("User " + userName + " is not registered on any server");
        }
        return Reply.ok(state.baseUrl + "/api");
    }

    private Reply login(Request request) {
        try {
            return checkLogin(request);
        } catch (State.Refusal refusal) {
            return loginFailure(refusal.status, refusal.getMessage(), false);
        }
    }

    private Reply checkLogin(Request request) {
        String appToken = request.header("Ixralin-App-Token");
        if (appToken == null || appToken.isBlank()) {
            return loginFailure(400, "The application is not identified", false);
        }
        User user = state.userByName(request.bodyString("userName"));
        String password = request.bodyString("password");
        if (user == null) {
            return loginFailure(401, "Wrong user name or password", false);
        }
        int failures = state.failedLogins.getOrDefault(user.id, 0);
        if (failures >= FAILURES_BEFORE_CAPTCHA) {
            String key = request.bodyString("captchaKey");
            String code = request.bodyString("captchaCode");
            if (key == null || code == null) {
                return loginFailure(401, "Enter the security code shown in the picture", true);
            }
            String expected = state.captchas.remove(key);
            if (expected == null || !expected.equals(code.trim())) {
                return loginFailure(401, "The security code is wrong", true);
            }
        }
        if (password == null || !password.equals(user.password)) {
            state.failedLogins.put(user.id, ++failures);
            return loginFailure(401, "Wrong user name or password", failures >= FAILURES_BEFORE_CAPTCHA);
        }
        state.failedLogins.remove(user.id);
        Company company = state.companyOf(user);
        if (!company.paid) {
            return Reply.fail(402, company.paymentMessage, null);
        }
        return Reply.ok(loginResponse(user, company, state.newSession(user)));
    }

    /** The 400/401 body LoginPresenterImpl reads: message, and result.forceCaptcha. */
    private static Reply loginFailure(int status, String message, boolean forceCaptcha) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("forceCaptcha", forceCaptcha);
        return Reply.fail(status, message, result);
    }

    private Map<String, Object> loginResponse(User user, Company company, String token) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("token", token);
        login.put("userName", user.userName);
        login.put("userId", user.id);
        login.put("roleId", user.roleId);
        login.put("roleDesc", state.roleDesc(user.roleId));
        login.put("companyId", company.id);
        login.put("companyName", company.name);
        login.put("balance", company.balance);
        login.put("expiredBalance", company.expiredBalance);
        login.put("systemCloseTime", company.systemCloseTime);
        login.put("language", user.language);
        login.put("userImage", null);
        login.put("systemName", company.systemName);
        login.put("serverName", company.serverName);
        login.put("outputControlRestricted", user.outputControlRestricted);
        login.put("forcePasswordChange", user.forcePasswordChange);
        login.put("modules", company.modules);
        return login;
    }

    private Reply captcha(Request request) {
        String key = UUID.randomUUID().toString();
        String code = Captcha.newCode();
        state.captchas.put(key, code);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("image", Captcha.dataUri(code));
        result.put("key", key);
        return Reply.ok(result);
    }

    /** Keeps a reset token for the user: the link of the mail that the real server sends. */
    private Reply forgotPassword(Request request) {
        User user = state.userByName(request.bodyString("userName"));
        if (user == null) {
            return Reply.fail(401, "No user with this user name");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.resetTokens.put(token, user.id);
        return Reply.ok("A password reset link has been sent to " + maskedEmail(user.email), true);
    }

    private static String maskedEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 1 ? "your e-mail address" : email.charAt(0) + "***" + email.substring(at);
    }

    /** The e-mailed link's token is in the query; it works once. */
    private Reply resetPassword(Request request) {
        String token = request.query.get("token");
        Integer userId = token == null ? null : state.resetTokens.get(token);
        if (userId == null) {
            return Reply.fail(401, "The password reset link is not valid or has been used");
        }
        User user = state.userById(userId);
        if (!state.companyOf(user).paid) {
            return Reply.fail(402, state.companyOf(user).paymentMessage);
        }
        String problem = newPasswordProblem(request, null);
        if (problem != null) {
            return Reply.fail(400, problem);
        }
        state.resetTokens.remove(token);
        setPassword(user, request.bodyString("newPassword"));
        return Reply.ok("Your password has been changed", true);
    }

    /** The settings change and the forced change after login: the current password must match. */
    private Reply changePassword(Request request) {
        User user = request.user;
        String oldPassword = request.bodyString("oldPassword");
        if (oldPassword == null || !oldPassword.equals(user.password)) {
            return Reply.fail(400, "The current password is wrong");
        }
        String problem = newPasswordProblem(request, oldPassword);
        if (problem != null) {
            return Reply.fail(400, problem);
        }
        setPassword(user, request.bodyString("newPassword"));
        return Reply.ok("Your password has been changed", true);
    }

    private static String newPasswordProblem(Request request, String oldPassword) {
        String newPassword = request.bodyString("newPassword");
        String retype = request.bodyString("newPasswordRetype");
        if (newPassword == null || newPassword.isEmpty()) {
            return "The new password is required";
        }
        if (!newPassword.equals(retype)) {
            return "The new password and its repetition do not match";
        }
        if (newPassword.length() < 6) {
            return "The new password must have at least 6 characters";
        }
        if (newPassword.equals(oldPassword)) {
            return "The new password must differ from the current one";
        }
        return null;
    }

    private void setPassword(User user, String password) {
        user.password = password;
        user.forcePasswordChange = false;
        state.failedLogins.remove(user.id);
    }

    private Reply logout(Request request) {
        state.sessions.remove(request.token);
        return Reply.ok(true);
    }

    private Reply registerDevice(Request request) {
        String deviceToken = request.bodyString("deviceToken");
        if (deviceToken == null || deviceToken.isBlank()) {
            return Reply.fail(400, "deviceToken is required");
        }
        state.deviceTokens.computeIfAbsent(request.user.id, id -> new HashSet<>()).add(deviceToken);
        return Reply.ok(true);
    }

    private Reply unregisterDevice(Request request) {
        String deviceToken = request.bodyString("deviceToken");
        if (deviceToken == null || deviceToken.isBlank()) {
            return Reply.fail(400, "deviceToken is required");
        }
        boolean removed = state.deviceTokens.getOrDefault(request.user.id, new HashSet<>()).remove(deviceToken);
        return removed ? Reply.ok(true) : Reply.fail(404, "This device is not registered");
    }
}
