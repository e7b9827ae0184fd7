/*
 * Turns typed calls from screens into Retrofit 1 requests on a few adapters that share one OkHttp
 * client and add a language header to every request. Callers pick an instance with get() or
 * getExcept(), then call a method that packs its arguments with body() into a JSON object or with
 * query() into an ordered string map, and hands them to NetworkService with the caller's Callback.
 * The server a request reaches is decided when the request is built, by the endpoint objects, so
 * changeEndpointUrl reroutes every instance without rebuilding it. Most calls are asynchronous;
 * getNotificationsCount and the message loaders block and return the parsed response.
 */
package com.ixralin.network;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixralin.AppBuildSettings;
import com.ixralin.BuildConfig;
import com.ixralin.enums.MapAnimationSpinnerPeriod;
import com.ixralin.pojos.AddressBook;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.BaseWebServiceResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.CheckReportResponse;
import com.ixralin.pojos.Company;
import com.ixralin.pojos.DailyMessage;
import com.ixralin.pojos.DashboardBalanceResponse;
import com.ixralin.pojos.DashboardResponse;
import com.ixralin.pojos.DriverMeter;
import com.ixralin.pojos.InstantVehicleState;
import com.ixralin.pojos.KvkkResponse;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.pojos.MapDisplayResponseForAnimation;
import com.ixralin.pojos.MapEventPopup;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.MapOptions;
import com.ixralin.pojos.MedlineResponse;
import com.ixralin.pojos.Message;
import com.ixralin.pojos.MessagesContact;
import com.ixralin.pojos.NewReportRequestResponse;
import com.ixralin.pojos.Notification;
import com.ixralin.pojos.PersonalInfo;
import com.ixralin.pojos.SendMessageResponse;
import com.ixralin.pojos.Vehicle;
import com.ixralin.pojos.VehicleAccessory;
import com.ixralin.pojos.VehicleCanbus;
import com.ixralin.pojos.VehicleIoControlsResponse;
import com.ixralin.pojos.VehicleNotification;
import com.ixralin.pojos.VehicleProperty;
import com.ixralin.pojos.VehicleState;
import com.ixralin.pojos.VehicleTreeResponse;
import com.ixralin.pojos.VehicleTreeSummary;
import com.ixralin.pojos.VehiclesNearbyResponse;
import com.ixralin.pojos.ViolationTypeResponse;
import com.ixralin.pojos.WebSocketAddressResponse;
import com.ixralin.pojos.detailsearch.District;
import com.ixralin.pojos.detailsearch.Driver;
import com.ixralin.pojos.detailsearch.Province;
import com.ixralin.pojos.detailsearch.RealAddress;
import com.ixralin.pojos.detailsearch.SubProvince;
import com.ixralin.pojos.sm.SRVRecord;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.fragments.ReportTypeFragment;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.mime.TypedFile;

/**
 * Entry point to the backend: wraps NetworkService, builds its JSON bodies and query maps from
 * typed arguments, and keeps one shared OkHttp client.
 *
 * Base URLs, all read per request:
 * - get(): the dynamic endpoint, i.e. the user's API base returned by the WLD lookup (it ends
 *   with "/api"); AppBuildSettings.Endpoint until a lookup has answered.
 * - getExcept(Login / Location / NotificationCenter): the same host without the "/api" segment.
 *   The SSO, report (/rs), location (/ls), service (/sm), Medline, driver-meter and notification
 *   centre (/nc) paths sit beside "/api" on that host: requestCaptcha and ReportViewModel strip
 *   "/api" for the same reason, and the report screens must reach /rs/reports (Login), the report
 *   requests and /rs/results (Location) on one server.
 * - loadBaseUrl: AppBuildSettings.Endpoint; getWebSocketAddress: webSocketEndpoint or
 *   testWebSocketEndpoint, chosen by the last resetBaseEndpointTo...WebSocketEndpointUrl(), so the
 *   socket lookup never moves the shared REST base.
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    /**
     * Keys of sExceptInstances. Each key gets its own NetworkManager and RestAdapter, but all
     * three read their URL through apiHostUrl, so they always point at the same host.
     */
    public enum InstanceExcept {Login, Location, NotificationCenter}

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    // Not final, so a run can point the socket address lookup at another server.
    public static String webSocketEndpoint = BuildConfig.WebSocketEndpoint;
    /**
     * Used instead of webSocketEndpoint while sTestWebSocket is true; both fields are read when a
     * socket address request is built, so a change applies to the next getWebSocketAddress.
     */
    public static String testWebSocketEndpoint = BuildConfig.TestWebSocketEndpoint;

    // The login call identifies the app with its application id.
    private static final String APP_TOKEN = BuildConfig.APPLICATION_ID;

    /**
     * One Gson instance turns body values into JSON trees: long[] becomes a JSON array, boxed
     * numbers and booleans become JSON primitives, and null becomes JSON null.
     */
    private static final Gson GSON = new Gson();
    /**
     * Every adapter uses this client through OkClient, so all traffic shares one connection pool
     * and one set of client settings. It must stay declared above the adapter fields, which are
     * built during class initialisation and would otherwise capture a null client.
     */
    private static final OkHttpClient sHttpClient = new OkHttpClient();
    /**
     * Starts from the URL that changeEndpointUrl saved in an earlier run, or from the build
     * default when nothing is stored. Prefs is read only here, at class load; later changes go
     * through setUrl.
     */
    private static final DynamicEndpoint sDynamicEndpoint = new DynamicEndpoint(savedEndpointOr(AppBuildSettings.Endpoint));
    /**
     * volatile, so the flag set by the reset...WebSocketEndpointUrl methods on one thread is seen
     * by the thread that builds the next socket lookup request in the supplier below.
     */
    private static volatile boolean sTestWebSocket;
    /**
     * WLD lookup service, always on AppBuildSettings.Endpoint and independent of sDynamicEndpoint,
     * so finding a user's server works whatever the shared base currently holds.
     */
    private static final NetworkService sWldService = createAdapter(new LiveEndpoint(() -> AppBuildSettings.Endpoint)).create(NetworkService.class);
    /**
     * Socket address service on its own adapter. The supplier picks between the two socket bases
     * on every request, so switching never touches sDynamicEndpoint.
     */
    private static final NetworkService sWebSocketService = createAdapter(new LiveEndpoint(() -> sTestWebSocket ? testWebSocketEndpoint : webSocketEndpoint)).create(NetworkService.class);
    /**
     * Filled lazily by getExcept and only read or written under the class lock.
     */
    private static final Map<InstanceExcept, NetworkManager> sExceptInstances = new EnumMap<>(InstanceExcept.class);
    /**
     * Created by the first get() and reused afterwards; guarded by the class lock, like
     * sExceptInstances.
     */
    private static NetworkManager sInstance;

    /**
     * Kept beside mService so checkReport can create an extra interface that shares this
     * instance's endpoint, client and header interceptor.
     */
    private final RestAdapter mRestAdapter;
    private final NetworkService mService;

    /**
     * Private: instances come only from get() and getExcept(), which choose the endpoint.
     */
    private NetworkManager(Endpoint endpoint) {
        mRestAdapter = createAdapter(endpoint);
        // The service proxy is created once per instance and reused for every call on it.
        mService = mRestAdapter.create(NetworkService.class);
    }

    /**
     * Lazily builds the single instance bound to sDynamicEndpoint. synchronized prevents two
     * threads calling at the same moment from each creating an adapter. Because the endpoint is
     * live, a URL changed after creation still applies to later calls.
     */
    public static synchronized NetworkManager get() {
        if (sInstance == null) {
            sInstance = new NetworkManager(sDynamicEndpoint);
        }
        return sInstance;
    }

    public static synchronized NetworkManager getExcept(InstanceExcept instanceExcept) {
        // Returns the instance cached for the key and builds it on first use. Each instance reads
        // apiHostUrl on every request, so after changeEndpointUrl the next Login, Location or
        // NotificationCenter call already goes to the new host.
        NetworkManager networkManager = sExceptInstances.get(instanceExcept);
        if (networkManager == null) {
            networkManager = new NetworkManager(new LiveEndpoint(NetworkManager::apiHostUrl));
            sExceptInstances.put(instanceExcept, networkManager);
        }
        return networkManager;
    }

    private static RestAdapter createAdapter(Endpoint endpoint) {
        // Every adapter is wired the same way. The interceptor runs on each request, so the
        // language header follows a locale change made while the app runs, with nothing rebuilt.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(sHttpClient))
                .setRequestInterceptor(request -> request.addHeader("Ixralin-User-Language", userLanguage()))
                .build();
    }

    /**
     * The dynamic endpoint without a trailing "/api".
     */
    private static String apiHostUrl() {
        // Read once into a local, so the steps below all work on one value even if setUrl runs at
        // the same time.
        String url = sDynamicEndpoint.getUrl();
        // Trailing slashes are dropped first; otherwise a base ending in the prefix followed by
        // "/" would fail the endsWith check below.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        // Only a prefix at the very end is removed. Trace: H + API_PREFIX + "//" loses both
        // slashes, then the prefix, and gives H. A base without the prefix comes back unchanged
        // apart from its trailing slashes.
        return url.endsWith(NetworkService.API_PREFIX) ? url.substring(0, url.length() - NetworkService.API_PREFIX.length()) : url;
    }

    /**
     * The WLD answer is kept in Prefs (cleared with the user data), so a restarted app with a
     * stored session keeps talking to the user's server.
     */
    private static String savedEndpointOr(String fallback) {
        // Runs during class initialisation, which can come before the application object exists;
        // getInstance then gives null and the fallback is used.
        FiloturkApp app = FiloturkApp.getInstance();
        String saved = app == null ? null : Prefs.getString(app, Prefs.PREF_BASE_ENDPOINT);
        // A null or empty stored value falls back, so a cleared preference sends requests to the
        // given default.
        return TextUtils.isEmpty(saved) ? fallback : saved;
    }

    private static String userLanguage() {
        Locale locale = Locale.getDefault();
        // Example: language "tr" with country "TR" gives "tr_TR"; a locale with no country gives
        // only the language, such as "en".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    private static String userAgent() {
        // Sent as a header by login and logout: the application id, a slash, the version name,
        // then the Android release in parentheses.
        return BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * JSON body from key/value pairs; arrays and lists become JSON arrays.
     */
    private static JsonObject body(Object... keysAndValues) {
        JsonObject body = new JsonObject();
        // Arguments alternate key and value. Each key must be a String, or the cast throws, and
        // the count must be even, or reading i + 1 runs past the end and throws
        // ArrayIndexOutOfBoundsException. A repeated key replaces its earlier entry.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return body;
    }

    private static Map<String, String> query(Object... keysAndValues) {
        // LinkedHashMap keeps the parameters in argument order; a repeated key keeps its first
        // position but takes the last value.
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // String.valueOf turns every value into text: an int id of 12 becomes "12", and a null
            // value is sent as the text "null" rather than being left out.
            query.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return query;
    }

    // ---- Endpoints

    public DynamicEndpoint getDynamicEndpoint() {
        // The same object that every instance from get() and getExcept() reads, so setUrl on it
        // reroutes all of them.
        return sDynamicEndpoint;
    }

    public OkHttpClient getHttpClient() {
        // Returns the client that every adapter uses; requests made on it share their connection
        // pool.
        return sHttpClient;
    }

    public void loadBaseUrl(String userName, Callback<BaseResponse<String>> callback) {
        // Posts a body holding only userName to the fixed build endpoint, whatever base this
        // instance uses. The base URL in the answer is the kind of value changeEndpointUrl takes.
        sWldService.getBaseEndpoint(body("userName", userName), callback);
    }

    public void changeEndpointUrl(String url) {
        // Memory first, so the very next request uses the new base; then Prefs, so savedEndpointOr
        // finds it after a restart. Without an application instance only the in-memory value
        // changes.
        sDynamicEndpoint.setUrl(url);
        if (FiloturkApp.getInstance() != null) {
            Prefs.saveBaseEndpoint(FiloturkApp.getInstance(), url);
        }
    }

    public void resetBaseEndpointUrl() {
        // Only the in-memory base returns to the build default. The value stored in Prefs is left
        // as it is, and it is what savedEndpointOr reads when the process next starts.
        sDynamicEndpoint.setUrl(AppBuildSettings.Endpoint);
    }

    public void resetBaseEndpointToWebSocketEndpointUrl() {
        // Changes only the socket lookup flag; the REST base stays as it is.
        sTestWebSocket = false;
    }

    public void resetBaseEndpointToTestWebSocketEndpointUrl() {
        // Later getWebSocketAddress calls go to testWebSocketEndpoint until
        // resetBaseEndpointToWebSocketEndpointUrl is called.
        sTestWebSocket = true;
    }

    public void getWebSocketAddress(String serverName, int companyId, Callback<WebSocketAddressResponse> callback) {
        // Goes through sWebSocketService, not mService, so the result does not depend on which
        // instance it is called on.
        sWebSocketService.getWebSocketAddress(serverName, companyId, callback);
    }

    // ---- Login, SSO and settings

    public void login(String userName, String password, Callback<BaseResponse<LoginResponse>> callback) {
        // The user agent and APP_TOKEN go as headers; the body holds only userName and password.
        mService.login(userAgent(), APP_TOKEN, body("userName", userName, "password", password), callback);
    }

    public void loginWithCaptcha(String userName, String password, String captchaCode, String captchaKey, Callback<BaseResponse<LoginResponse>> callback) {
        // The same service method as login, with the captcha code and its key added to the body.
        mService.login(userAgent(), APP_TOKEN, body("userName", userName, "password", password, "captchaCode", captchaCode, "captchaKey", captchaKey), callback);
    }

    public void getCaptcha(Callback<BaseResponse<CaptchaResponse>> callback) {
        mService.captcha(callback);
    }

    public void forgotPassword(String userName, Callback<BaseResponse<Boolean>> callback) {
        mService.forgotPassword(body("userName", userName), callback);
    }

    public void logout(String token, Callback<BaseResponse<Boolean>> callback) {
        // The token is passed on each call; this class keeps no session state of its own.
        mService.logout(userAgent(), token, callback);
    }

    public void forceChangePassword(String token, String currentPassword, String newPassword, String newPasswordRetype, Callback<BaseResponse<Boolean>> callback) {
        // The same request as newChangePassword; currentPassword is sent under the key
        // oldPassword.
        newChangePassword(token, currentPassword, newPassword, newPasswordRetype, callback);
    }

    public void newChangePassword(String token, String oldPassword, String newPassword, String newPasswordRetype, Callback<BaseResponse<Boolean>> callback) {
        // Body keys are oldPassword, newPassword and newPasswordRetype. Nothing here checks that
        // the two new passwords match.
        mService.newChangePassword(token, body("oldPassword", oldPassword, "newPassword", newPassword, "newPasswordRetype", newPasswordRetype), callback);
    }

    public void newChangeLanguage(String token, String language, Callback<Object> callback) {
        mService.newChangeLanguage(token, body("language", language), callback);
    }

    public void newGetCompanies(String token, Callback<BaseResponse<List<Company>>> callback) {
        mService.newGetCompanies(token, callback);
    }

    public void newUpdateCompany(String token, int companyId, Callback<BaseResponse<Boolean>> callback) {
        // companyId is sent as a JSON number, for example {"companyId": 7}.
        mService.newUpdateCompany(token, body("companyId", companyId), callback);
    }

    public void newGetPersonalInfo(String token, Callback<BaseResponse<PersonalInfo>> callback) {
        mService.newGetPersonalInfo(token, callback);
    }

    public void updatePersonalInfo(String token, String name, String lastName, String email, String gsmNumber, Callback<BaseResponse<Boolean>> callback) {
        // body() adds an entry for each of the four arguments, with a null argument as JSON null.
        mService.newSavePersonalInfo(token, body("name", name, "lastName", lastName, "email", email, "gsmNumber", gsmNumber), callback);
    }

    /**
     * Runs on the caller's thread; a camera photo (needCompress) is scaled down and re-encoded as
     * JPEG into a temporary file first.
     */
    public void uploadProfilePhoto(String token, boolean needCompress, String photoPath, Callback<BaseResponse<Boolean>> callback) {
        // Starts from the original file and the type guessed from its name; both are replaced only
        // once a compressed copy has been written.
        File file = new File(photoPath);
        // guessContentTypeFromName looks only at the file name and can return null, which is
        // handled where the TypedFile is built.
        String mimeType = URLConnection.guessContentTypeFromName(photoPath);
        if (needCompress) {
            // Decoded with 1024 by 1024 bounds. A null bitmap, such as from a file that cannot be
            // decoded, leaves the original to be sent.
            Bitmap bitmap = CommonUtils.decodeSampledBitmapFromFile(photoPath, 1024, 1024);
            if (bitmap != null) {
                try {
                    // A new temporary file for each call, in the default temporary directory.
                    File compressed = File.createTempFile("profile_photo", ".jpg");
                    // try-with-resources closes the stream before the file is used, so the whole
                    // JPEG is on disk when the upload reads it.
                    try (OutputStream out = new FileOutputStream(compressed)) {
                        // JPEG at quality 80.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    file = compressed;
                    mimeType = "image/jpeg";
                } catch (IOException e) {
                    Log.w(TAG, "Photo not compressed, sending the original", e);
                }
            }
        }
        // Falls back to image/jpeg when the name gave no type, for example a path without an
        // extension.
        mService.uploadImage(token, new TypedFile(mimeType != null ? mimeType : "image/jpeg", file), callback);
    }

    public void sendSupportRequest(String token, String subject, String message, Callback<BaseResponse<Boolean>> callback) {
        mService.sendSupportRequest(token, body("subject", subject, "message", message), callback);
    }

    public void getServiceRequestTrackingList(String token, String type, Callback<BaseWebServiceResponse<List<SRVRecord>>> callback) {
        // type is passed to the service unchecked.
        mService.getServiceRequestTrackingList(token, type, callback);
    }

    // ---- Notification centre (body: this device's Firebase token)

    public void registerDeviceToNotificationCenter(String token, String firebaseToken, Callback<Object> callback) {
        // Registers this device's push token for the user's session;
        // logoutDeviceFromNotificationCenter sends the same body shape to unregister it.
        mService.registerDeviceToNotificationCenter(token, body("deviceToken", firebaseToken), callback);
    }

    public void logoutDeviceFromNotificationCenter(String token, String firebaseToken, Callback<Object> callback) {
        mService.logoutDeviceFromNotificationCenter(token, body("deviceToken", firebaseToken), callback);
    }

    // ---- Dashboard (scope: the selected item's type "O"/"F"/"G" and id)

    public void loadDashboardActivitySummary(String token, String type, int id, Callback<BaseResponse<DashboardResponse>> callback) {
        // query() turns the scope into text parameters: type "F" with id 12 becomes type=F then
        // id=12, in that order.
        mService.loadDashboardActivitySummary(token, query("type", type, "id", id), callback);
    }

    public void loadDashboardVehicleStates(String token, String type, int id, Callback<BaseResponse<InstantVehicleState>> callback) {
        mService.loadDashboardVehicleStates(token, query("type", type, "id", id), callback);
    }

    public void loadDashboardViolationCount(String token, String type, int id, Callback<BaseResponse<Integer>> callback) {
        mService.loadDashboardViolationCount(token, query("type", type, "id", id), callback);
    }

    public void loadDashboardNews(String token, Callback<BaseResponse<List<String>>> callback) {
        mService.loadDashboardNews(token, callback);
    }

    public void getDashboardBalanceUpdate(String token, Integer companyId, Callback<BaseResponse<DashboardBalanceResponse>> callback) {
        // companyId is a boxed Integer and goes to the service as it is, null included.
        mService.getDashboardBalanceUpdate(token, companyId, callback);
    }

    public void getKvkkConfirmation(String token, Callback<BaseResponse<List<KvkkResponse>>> callback) {
        mService.getKvkkConfirmation(token, callback);
    }

    public void confirmKvkkDocument(String token, Integer documentId, Callback<BaseResponse<Boolean>> callback) {
        // Sent as {"documentId": n}; unconfirmKvkkDocument sends the same shape to a different
        // service method.
        mService.confirmKvkkDocument(token, body("documentId", documentId), callback);
    }

    public void unconfirmKvkkDocument(String token, Integer documentId, Callback<BaseResponse<Boolean>> callback) {
        mService.unconfirmKvkkDocument(token, body("documentId", documentId), callback);
    }

    public void getDriverMeterScore(String token, String type, int id, Callback<BaseResponse<ArrayList<DriverMeter>>> callback) {
        // Uses the same type and id scope query as the dashboard calls.
        mService.getDriverMeterScore(token, query("type", type, "id", id), callback);
    }

    public void getMedlineSubscriber(String token, Callback<BaseResponse<Boolean>> callback) {
        mService.getMedlineSubscriber(token, callback);
    }

    public void firstCallToMedlineAmbulance(String token, double latitude, double longitude, Callback<BaseResponse<Boolean>> callback) {
        mService.firstCallToMedlineAmbulance(token, body("latitude", latitude, "longitude", longitude), callback);
    }

    public void firstCallToMedlineAmbulanceWithoutCoordinates(String token, Callback<BaseResponse<Boolean>> callback) {
        // An empty JSON object {} goes to the same service method as the call with coordinates, so
        // the body has no latitude or longitude keys at all.
        mService.firstCallToMedlineAmbulance(token, new JsonObject(), callback);
    }

    public void updateGpsCoordinateToMedlineAmbulance(String token, double latitude, double longitude, Callback<BaseResponse<MedlineResponse>> callback) {
        // Same body shape as firstCallToMedlineAmbulance, but answered with a MedlineResponse.
        mService.updateGpsCoordinateToMedlineAmbulance(token, body("latitude", latitude, "longitude", longitude), callback);
    }

    // ---- Vehicle tree, fleet and map

    public void getVehicleTree(String token, Callback<BaseResponse<List<VehicleTreeResponse>>> callback) {
        mService.getVehicleTree(token, callback);
    }

    public void getVehicleTreeAsJson(String token, Callback<JsonObject> callback) {
        // Untyped JsonObject result: the caller reads the tree itself.
        mService.getVehicleTreeAsJson(token, callback);
    }

    public void getDriverTreeAsJson(String token, Callback<JsonObject> callback) {
        mService.getDriverTreeAsJson(token, callback);
    }

    public void getFleetTracking(String token, String type, int id, Callback<BaseResponse<List<Vehicle>>> callback) {
        // Same type and id scope as the dashboard calls.
        mService.getFleetTracking(token, query("type", type, "id", id), callback);
    }

    public void getVehiclesNearby(String token, float longitude, float latitude, int distance, Callback<BaseResponse<VehiclesNearbyResponse>> callback) {
        // Gson writes the floats as JSON numbers. Longitude comes before latitude here, unlike in
        // the Medline bodies.
        mService.getVehiclesNearby(token, body("longitude", longitude, "latitude", latitude, "distance", distance), callback);
    }

    public void loadMapOptions(String token, int companyId, Callback<BaseResponse<MapOptions>> callback) {
        mService.loadMapOptions(token, body("companyId", companyId), callback);
    }

    public void getMapLocations(String token, int id, String type, Callback<BaseResponse<ArrayList<MapLocation>>> callback) {
        // The parameters are taken as id, type but sent as type, then id, matching the other scope
        // queries.
        mService.getMapLocations(token, query("type", type, "id", id), callback);
    }

    public void getMapLocationDetail(String token, int muId, Callback<BaseResponse<MapLocationDetail>> callback) {
        mService.getMapLocationDetail(token, query("muId", muId), callback);
    }

    public void getMapEventPopUp(String token, Long eventId, Long time, Callback<BaseResponse<MapEventPopup>> callback) {
        // Boxed Long values; body() writes a null one as JSON null.
        mService.getMapEventPopUp(token, body("eventId", eventId, "time", time), callback);
    }

    public void getVehicleCanbus(String token, Integer muId, Callback<BaseResponse<VehicleCanbus>> callback) {
        mService.getVehicleCanbus(token, body("muId", muId), callback);
    }

    public void loadFastSearch(String token, String text, String bbox, String type, int id, Callback<BaseResponse<ArrayList<MapFastSearchResult>>> callback) {
        // bbox is sent as the text the caller built; its format is not checked here.
        mService.loadFastSearch(token, body("text", text, "bbox", bbox, "type", type, "id", id), callback);
    }

    /**
     * The dates already bound the chosen period, so only they are sent (epoch milliseconds).
     */
    public void loadMapAnimation(String token, MapAnimationSpinnerPeriod period, DateTime startDate, DateTime endDate, Integer muId, Callback<BaseResponse<ArrayList<MapDisplayResponseForAnimation>>> callback) {
        // startDate and endDate must not be null, since getMillis is called on them directly.
        mService.loadAnimation(token, body("muId", muId, "startDate", startDate.getMillis(), "endDate", endDate.getMillis()), callback);
    }

    public void searchDetailVehicle(String token, String plate, Callback<BaseResponse<ArrayList<MapFastSearchResult>>> callback) {
        mService.searchVehicleByPlate(token, body("plate", plate), callback);
    }

    public void searchDetailDriver(String token, String name, int companyId, Callback<BaseResponse<ArrayList<Driver>>> callback) {
        // companyId is sent with the name in one body.
        mService.searchDriverByName(token, body("name", name, "companyId", companyId), callback);
    }

    // ---- Detailed address search: province > sub-province > district > real address

    public void loadProvinces(String token, Callback<BaseResponse<ArrayList<Province>>> callback) {
        // No parameters: query() with no arguments gives an empty map.
        mService.getDetailedSearchProvinces(token, query(), callback);
    }

    public void loadDistricts(String token, Callback<BaseResponse<ArrayList<SubProvince>>> callback, int provinceId) {
        // Each level of the address search sends the ids chosen at the levels above it; this one
        // sends only provinceId.
        mService.getDetailedSearchSubProvinces(token, query("provinceId", provinceId), callback);
    }

    public void loadStreets(String token, Callback<BaseResponse<ArrayList<District>>> callback, int provinceId, int subProvinceId) {
        // Adds subProvinceId to the provinceId from the level above.
        mService.getDetailedSearchDistrict(token, query("provinceId", provinceId, "subProvinceId", subProvinceId), callback);
    }

    public void loadDetailAddress(String token, Callback<BaseResponse<ArrayList<RealAddress>>> callback, int provinceId, int subProvinceId, int districtId, String address) {
        // Last level: all three ids plus the free-text address, sent as query text.
        mService.getDetailedSearchRealAddress(token, query("provinceId", provinceId, "subProvinceId", subProvinceId, "districtId", districtId, "address", address), callback);
    }

    // ---- Vehicle details and output control

    public void loadVehicleState(String token, int muId, Callback<BaseResponse<VehicleState>> callback) {
        // Vehicle calls name the unit by muId in a JSON body, for example {"muId": 42}.
        mService.loadVehicleState(token, body("muId", muId), callback);
    }

    public void getVehicleLastState(String token, int muId, Callback<BaseResponse<Object>> callback) {
        mService.getVehicleLastState(token, body("muId", muId), callback);
    }

    public void loadVehicleNotifications(String token, int muId, Callback<BaseResponse<List<VehicleNotification>>> callback) {
        mService.loadVehicleNotifications(token, body("muId", muId), callback);
    }

    public void loadVehicleTreeSummary(String token, int muId, Callback<BaseResponse<VehicleTreeSummary>> callback) {
        mService.loadVehicleTreeSummary(token, body("muId", muId), callback);
    }

    public void getVehicleIoControls(String token, int muId, Callback<BaseResponse<VehicleIoControlsResponse>> callback) {
        mService.getVehicleIoControls(token, body("muId", muId), callback);
    }

    // The output commands are fire-and-forget: the caller re-reads the states with getVehicleIoControls.
    private static final Callback<Object> OUTPUT_COMMAND_CALLBACK = new Callback<Object>() {
        @Override
        public void success(Object o, Response response) {
            Log.d(TAG, "Output command sent");
        }

        @Override
        public void failure(RetrofitError error) {
            // The error message is logged; the caller is not called back.
            Log.w(TAG, "Output command failed: " + error.getMessage());
        }
    };

    public void updateVehicleSirenState(String token, int muId, boolean state) {
        // Body {"muId": n, "state": true or false}. The other on/off outputs below use the same
        // shape and the same logging callback.
        mService.updateSirenState(token, body("muId", muId, "state", state), OUTPUT_COMMAND_CALLBACK);
    }

    public void updateVehicleImmobilizerState(String token, int muId, boolean state) {
        mService.updateImmobilizerState(token, body("muId", muId, "state", state), OUTPUT_COMMAND_CALLBACK);
    }

    public void updateVehicleSlowlyStopTheVehicleState(String token, int muId, boolean state) {
        mService.updateSlowlyStopTheVehicleState(token, body("muId", muId, "state", state), OUTPUT_COMMAND_CALLBACK);
    }

    public void updateVehicleEmergencyState(String token, int muId, boolean state) {
        mService.updateEmergencyState(token, body("muId", muId, "state", state), OUTPUT_COMMAND_CALLBACK);
    }

    public void updateVehicleExternalLightsState(String token, int muId, boolean state) {
        mService.updateExternalLightsState(token, body("muId", muId, "state", state), OUTPUT_COMMAND_CALLBACK);
    }

    public void updateVehicleValetModeState(String token, int muId, Boolean state, Callback<BaseResponse<Boolean>> callback) {
        // Boolean.TRUE.equals counts null as false, so a null state sends the deactivate request.
        if (Boolean.TRUE.equals(state)) {
            mService.updateValetModeActivateState(token, body("muId", muId), callback);
        } else {
            mService.updateValetModeDeactivateState(token, body("muId", muId), callback);
        }
    }

    public void getVehicleValetModeStatus(String token, int muId, Callback<BaseResponse<Boolean>> callback) {
        // muId goes as a plain argument, not in a JSON body.
        mService.getVehicleValetModeStatus(token, muId, callback);
    }

    public void getVehicleAccessories(String token, long vehicleMuId, Callback<BaseWebServiceResponse<List<VehicleAccessory>>> callback) {
        mService.getVehicleAccessories(token, vehicleMuId, callback);
    }

    public void getVehicleProperties(String token, List<Long> muIdList, Callback<BaseWebServiceResponse<List<VehicleProperty>>> callback) {
        // The id list is passed to the service as it is.
        mService.getVehicleProperties(token, muIdList, callback);
    }

    // ---- Notifications

    public void getNotifications(String token, int page, Callback<BaseResponse<List<Notification>>> callback) {
        // An immutable one-entry map such as {page=2}, with the page as an Integer.
        mService.getTodayNotifications(token, Collections.singletonMap("page", page), callback);
    }

    /**
     * Synchronous (timer thread). Returns null when the call fails for any reason; MainActivity
     * takes that as a lost session.
     */
    public BaseResponse<Integer> getNotificationsCount(String token) {
        try {
            // Blocks the calling thread until the answer arrives; the body is an empty JSON
            // object.
            return mService.getNotificationsCount(token, new JsonObject());
        } catch (RetrofitError error) {
            Log.w(TAG, "Notification count failed: " + error.getMessage());
            return null;
        }
    }

    public void getViolationTypes(String token, Callback<BaseResponse<ArrayList<ViolationTypeResponse>>> callback) {
        mService.getViolationTypes(token, callback);
    }

    // ---- Messages (the synchronous ones run in RoboSpice requests, whose failure path takes the RetrofitError)

    public BaseResponse<List<Message>> loadInboxMessages(String token) {
        // Blocking; a RetrofitError is not caught here and reaches the caller.
        return mService.loadInboxMessages(token);
    }

    public BaseResponse<List<Message>> loadSentMessages(String token) {
        return mService.loadSentMessages(token);
    }

    public BaseResponse<List<MessagesContact>> loadMessagesContacts(String token) {
        return mService.loadMessagesContacts(token);
    }

    public BaseResponse<List<DailyMessage>> loadDailyMessages(String token, long muId) {
        // muId is a long here, where the vehicle calls take an int.
        return mService.loadDailyMessages(token, body("muId", muId));
    }

    public Object markMessageAsRead(String token, long messageId) {
        // Returns the answer untyped, as Retrofit converted it.
        return mService.markMessageAsRead(token, body("messageId", messageId));
    }

    public void sendMessage(String token, long[] muIds, String messageBody, Callback<BaseResponse<SendMessageResponse>> callback) {
        // long[] muIds becomes a JSON array under muIdList, for example [3, 5].
        mService.sendMessage(token, body("muIdList", muIds, "messageBody", messageBody), callback);
    }

    // ---- Address book

    public void getAddressBook(String token, Callback<BaseResponse<List<AddressBook>>> callback) {
        mService.getAddressBookList_New(token, callback);
    }

    public void getSingleAddressBook(String token, int vectorId, Callback<BaseResponse<String>> callback) {
        mService.getSingleAddressBook(token, vectorId, callback);
    }

    public void saveAddress(String token, String name, String description, double latitude, double longitude, boolean isPolygonGeometry,
                            String geometry, float zoomLevel, int companyId, Callback<BaseResponse<String>> callback) {
        // Same body as updateAddress, minus vectorId.
        mService.saveAddress(token, addressBody(name, description, latitude, longitude, isPolygonGeometry, geometry, zoomLevel, companyId), callback);
    }

    public void updateAddress(String token, int vectorId, String name, String description, double latitude, double longitude, boolean isPolygonGeometry,
                              String geometry, float zoomLevel, int companyId, Callback<BaseResponse<String>> callback) {
        JsonObject body = addressBody(name, description, latitude, longitude, isPolygonGeometry, geometry, zoomLevel, companyId);
        // vectorId is added after the shared fields, since addressBody never includes it; it names
        // the record to change.
        body.addProperty("vectorId", vectorId);
        mService.updateAddress(token, body, callback);
    }

    private static JsonObject addressBody(String name, String description, double latitude, double longitude, boolean isPolygonGeometry,
                                          String geometry, float zoomLevel, int companyId) {
        // Eight shared fields; geometry is sent as the text the caller built and is not checked
        // here.
        return body("name", name, "description", description, "latitude", latitude, "longitude", longitude,
                "isPolygonGeometry", isPolygonGeometry, "geometry", geometry, "zoomLevel", zoomLevel, "companyId", companyId);
    }

    // ---- Reports

    public void getAuthorizedReportsList(String token, Callback<JsonObject> callback) {
        mService.getAuthorizedReportsList(token, callback);
    }

    public void getCanbusSensorList(String token, Callback<JsonObject> callback) {
        mService.getCanbusSensorList(token, callback);
    }

    public void getReportData(String token, String resultId, Callback<JsonObject> callback) {
        // resultId is a String here but a long in getReportResult.
        mService.getReportData(token, resultId, callback);
    }

    public void getReportResult(String token, long resultId, Callback<JsonObject> callback) {
        mService.getReportResult(token, resultId, callback);
    }

    public void addTripNoteOnVehicleMovementReport(String token, long eventLogId, String note, Callback<BaseResponse<Boolean>> callback) {
        mService.addTripNoteOnVehicleMovementReport(token, body("eventLogId", eventLogId, "note", note), callback);
    }

    /**
     * Report request body, named as in ReportRequest.toJSON and ReportPreviewFragment's
     * dependencies ("destinationMuList" / "driverIdList", epoch-millisecond dates); "reportId"
     * tells apart the types that share a path (1033 and 4070).
     */
    private static JsonObject reportBody(Integer reportType, long startDate, long endDate, String idListKey, long[] ids, boolean sendEmailToMe) {
        // The JSON keys come in this order: reportId, startDate, endDate, the id list,
        // sendEmailToMe. idListKey lets driver-based reports use the same builder.
        return body("reportId", reportType, "startDate", startDate, "endDate", endDate, idListKey, ids, "sendEmailToMe", sendEmailToMe);
    }

    public void getNewActivityDetailReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        // The vehicle-based request calls differ only in the service method; each sends its units
        // under destinationMuList.
        mService.getNewActivityDetailReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewActivitySummaryReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewActivitySummaryReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewViolationDetailReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewViolationDetailReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewViolationSummaryReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewViolationSummaryReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleMovementReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleMovementReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewTemperatureSensorReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewTemperatureSensorReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleDynamicSensorReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleDynamicSensorReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleModulerSensorReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleModulerSensorReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleCruiseComputerReportRequestId(String token, long startDate, long endDate, long[] muIds, List<Integer> canbusSensorIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        JsonObject body = reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe);
        // Within this class only this report adds canbusSensorIdList to the shared body, written
        // as a JSON array of the given ids.
        body.add("canbusSensorIdList", GSON.toJsonTree(canbusSensorIds));
        mService.getNewVehicleCruiseComputerReportRequestId(token, body, callback);
    }

    public void getNewVehicleCruiseComputerReportSummaryRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleCruiseComputerReportSummaryRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleFuelLoadDetailReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleFuelLoadDetailReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleFuelLoadSummaryReportRequestId(String token, long startDate, long endDate, long[] muIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        mService.getNewVehicleFuelLoadSummaryReportRequestId(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, sendEmailToMe), callback);
    }

    public void getNewVehicleDriverBasedActivitySummaryReportRequestId(String token, long startDate, long endDate, long[] driverIds, Integer reportType, boolean sendEmailToMe, Callback<BaseResponse<NewReportRequestResponse>> callback) {
        // Driver-based: the ids are driver ids and go under driverIdList.
        mService.getNewVehicleDriverBasedActivitySummaryReportRequestId(token, reportBody(reportType, startDate, endDate, "driverIdList", driverIds, sendEmailToMe), callback);
    }

    /**
     * NetworkService has no pre-check call, so this one posts to "check" under the report-requests
     * route (REQUEST_REPORT_LATEST) of this instance's server.
     */
    private interface ReportCheckService {
        /**
         * The path is a concatenation of constants, as the annotation value must be a compile-time
         * constant.
         */
        @POST(NetworkService.REQUEST_REPORT_LATEST + "check")
        void checkReport(@Header("Ixralin-Token") String token, @Body JsonObject body, Callback<BaseResponse<CheckReportResponse>> callback);
    }

    public void checkReport(String token, long startDate, long endDate, int vehicleCount, int reportType, Callback<BaseResponse<CheckReportResponse>> callback) {
        // Created on this instance's adapter for each call, so the request reaches whatever base
        // this NetworkManager uses. The body carries vehicleCount instead of an id list.
        mRestAdapter.create(ReportCheckService.class).checkReport(token,
                body("reportId", reportType, "startDate", startDate, "endDate", endDate, "vehicleCount", vehicleCount), callback);
    }

    /**
     * Asks for a report by e-mail through requestReportLatest; its untyped result is handed on as
     * the BaseResponse<Boolean> the caller reads (type and message kept, result = success).
     */
    public void requestReport(int reportType, String token, long startDate, long endDate, long[] muIds, final Callback<BaseResponse<Boolean>> callback) {
        // sendEmailToMe is always true here.
        mService.requestReportLatest(token, reportBody(reportType, startDate, endDate, "destinationMuList", muIds, true), new Callback<BaseResponse<Object>>() {
            @Override
            public void success(BaseResponse<Object> objectResponse, Response response) {
                BaseResponse<Boolean> booleanResponse = new BaseResponse<>();
                // success is copied into both success and result, so a caller reading getResult
                // sees true exactly when the server reported success.
                booleanResponse.setSuccess(objectResponse.isSuccess());
                booleanResponse.setType(objectResponse.getType());
                booleanResponse.setMessage(objectResponse.getMessage());
                booleanResponse.setResult(objectResponse.isSuccess());
                callback.success(booleanResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors are passed on unchanged.
                callback.failure(error);
            }
        });
    }

    /**
     * Report web-API path for a report type code (see ReportTypeFragment). withUiData adds the
     * "?structure=array&ui-data=true" query that the getNew...ReportRequestId calls send.
     */
    public static String getReportWebApiUrl(int reportType, boolean withUiData) {
        String path;
        // Two type codes share the movement path; any code without a case throws
        // IllegalArgumentException.
        switch (reportType) {
            case ReportTypeFragment.TYPE_ACTIVITY_DETAIL: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_DETAIL; break;
            case ReportTypeFragment.TYPE_ACTIVITY_SUMMARY: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_SUMMARY; break;
            case ReportTypeFragment.TYPE_MOVEMENT_ACTIVITY:
            case ReportTypeFragment.TYPE_VEHICLE_STATUS_DISTANCE: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_MOVEMENT_ACTIVITY; break;
            case ReportTypeFragment.TYPE_II_TEMPERATURE_SENSOR: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_II_TEMPERATURE_SENSOR; break;
            case ReportTypeFragment.TYPE_MODULER_SENSOR: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_MODULAR_SENSOR_REPORT; break;
            case ReportTypeFragment.TYPE_DYNAMIC_SENSOR: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_DYNAMIC_SENSOR_REPORT; break;
            case ReportTypeFragment.TYPE_VIOLATION_DETAIL: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_VIOLATION_DETAIL; break;
            case ReportTypeFragment.TYPE_VIOLATION_SUMMARY: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_VIOLATION_SUMMARY; break;
            case ReportTypeFragment.TYPE_DRIVER_BASED_ACTIVITY_SUMMARY: path = NetworkService.REQUEST_NEW_REPORT_DRIVER_BASED_ACTIVITY_SUMMARY_REPORT; break;
            case ReportTypeFragment.TYPE_CRUISE_COMPUTER: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER; break;
            case ReportTypeFragment.TYPE_CRUISE_COMPUTER_SUMMARY: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER_SUMMARY_REPORT; break;
            case ReportTypeFragment.TYPE_FUEL_LOAD_DETAIL: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_DETAIL_REPORT; break;
            case ReportTypeFragment.TYPE_FUEL_LOAD_SUMMARY: path = NetworkService.REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_SUMMARY_REPORT; break;
            default: throw new IllegalArgumentException("Unknown report type " + reportType);
        }
        // Example: with withUiData false, a path "P?structure=array&ui-data=true" becomes "P", cut
        // at the first '?'.
        return withUiData ? path : path.substring(0, path.indexOf('?'));
    }

    /**
     * The shared API base: RestAdapter asks for the URL on every request, so setUrl takes effect
     * for the next call.
     */
    public static class DynamicEndpoint implements Endpoint {
        /**
         * volatile, so a URL set on one thread is seen by the thread that builds the next request.
         */
        private volatile String mUrl;

        DynamicEndpoint(String url) {
            mUrl = url;
        }

        @Override
        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            // Applies to the next request built by any adapter that reads this endpoint, including
            // the getExcept instances through apiHostUrl.
            mUrl = url;
        }

        @Override
        public String getName() {
            return "default";
        }
    }

    /**
     * An endpoint derived from other settings each time it is read.
     */
    private static class LiveEndpoint implements Endpoint {
        /**
         * Called on every getUrl, so each request sees the settings current at the moment it is
         * built.
         */
        private final Supplier<String> mUrl;

        LiveEndpoint(Supplier<String> url) {
            mUrl = url;
        }

        @Override
        public String getUrl() {
            return mUrl.get();
        }

        @Override
        public String getName() {
            return "default";
        }
    }
}
