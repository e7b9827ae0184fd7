/*
 * Stand-in for the fleet server's settings side (the real server commands vehicles and is not
 * rebuilt): the current user's personal data and photo, language, the companies the user may
 * switch to and the default one, and messages to support.
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;
import backend.State.Company;
import backend.State.Profile;
import backend.State.SupportRequest;
import backend.State.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SettingsHandlers {

    /** The languages the server keeps for a user (the app sends e.g. "tr_TR"). */
    private static final List<String> LANGUAGES = List.of("tr", "de", "sv", "ar", "az", "ru", "en");

    private final State state;

    SettingsHandlers(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.auth("GET", "/sso/users/current", this::personalInfo)
                .auth("PUT", "/sso/users/current", this::savePersonalInfo)
                .auth("PUT", "/sso/users/current/language", this::language)
                .auth("POST", "/users/upload/picture", this::uploadPicture)
                .auth("GET", "/sso/companies", this::companies)
                .auth("PUT", "/sso/default-companies", this::defaultCompany)
                .auth("POST", "/support/send", this::support);
    }

    /** The user's profile; a user the data file gives none has only the own company. */
    private Profile profileOf(User user) {
        for (Profile profile : state.data.profiles) {
            if (profile.userId == user.id) {
                return profile;
            }
        }
        Profile profile = new Profile();
        profile.userId = user.id;
        profile.companyIds.add(user.companyId);
        state.data.profiles.add(profile);
        return profile;
    }

    private Reply personalInfo(Request request) {
        User user = request.user;
        Profile profile = profileOf(user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", user.name);
        result.put("lastName", user.lastName);
        result.put("email", user.email);
        result.put("gsmNumber", profile.gsmNumber);
        result.put("photo", profile.photo);
        return Reply.ok(result);
    }

    /** Every field is required and the e-mail needs an "@"; a refusal lists the problems. */
    private Reply savePersonalInfo(Request request) {
        JsonArray problems = new JsonArray();
        for (String field : List.of("name", "lastName", "email", "gsmNumber")) {
            String value = request.bodyString(field);
            if (value == null || value.isBlank()) {
                problems.add(problem(field, field + " is required"));
            }
        }
        String email = request.bodyString("email");
        if (email != null && !email.isBlank() && !email.contains("@")) {
            problems.add(problem("email", "The e-mail address is not valid"));
        }
        if (problems.size() > 0) {
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("type", "ERROR");
            body.add("message", problems);
            return new Reply(400, body);
        }
        User user = request.user;
        user.name = request.bodyString("name").trim();
        user.lastName = request.bodyString("lastName").trim();
        user.email = email.trim();
        profileOf(user).gsmNumber = request.bodyString("gsmNumber").trim();
        return Reply.ok(true);
    }

    private static JsonObject problem(String field, String message) {
        JsonObject problem = new JsonObject();
        problem.addProperty("field", field);
        problem.addProperty("message", message);
        return problem;
    }

    /** Kept as sent; the next login answers it. */
    private Reply language(Request request) {
        String language = request.bodyString("language");
        if (language == null || !LANGUAGES.contains(language.split("_")[0])) {
            return Reply.fail(400, "Unknown language: " + language);
        }
        request.user.language = language;
        return Reply.ok(true);
    }

    /** The multipart part "file", an image, becomes the user's photo. */
    private Reply uploadPicture(Request request) {
        String contentType = String.valueOf(request.header("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || at < 0) {
            return Reply.fail(400, "A multipart body is required");
        }
        String delimiter = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(delimiter)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) {
                continue;
            }
            String type = partHeader(part.substring(0, headersEnd), "Content-Type");
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (type == null || !type.startsWith("image/") || content.isEmpty()) {
                return Reply.fail(400, "The photo must be an image", List.of(Map.of("message", "The photo must be an image")));
            }
            byte[] image = content.getBytes(StandardCharsets.ISO_8859_1);
            profileOf(request.user).photo = "data:" + type + ";base64," + Base64.getEncoder().encodeToString(image);
            return Reply.ok(true);
        }
        return Reply.fail(400, "The part \"file\" is missing", List.of(Map.of("message", "The part \"file\" is missing")));
    }

    private static String partHeader(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private Reply companies(Request request) {
        List<Map<String, Object>> companies = new ArrayList<>();
        for (int companyId : profileOf(request.user).companyIds) {
            Company company = state.company(companyId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("companyId", company.id);
            row.put("name", company.name);
            row.put("selected", company.id == request.user.companyId);
            companies.add(row);
        }
        return Reply.ok(companies);
    }

    /** One of the user's companies becomes the one the next login opens. */
    private Reply defaultCompany(Request request) {
        Integer companyId = request.bodyInt("companyId");
        if (companyId == null || !profileOf(request.user).companyIds.contains(companyId)) {
            return Reply.fail(404, "Company " + companyId + " not found");
        }
        request.user.companyId = companyId;
        return Reply.ok(true);
    }

    private Reply support(Request request) {
        String message = request.bodyString("message");
        if (message == null || message.isBlank()) {
            return Reply.fail(400, "The message is required");
        }
        SupportRequest support = new SupportRequest();
        support.userId = request.user.id;
        support.subject = request.bodyString("subject");
        support.message = message;
        state.supportRequests.add(support);
        return Reply.ok(true);
    }
}
