/*
 * Declares, as a Retrofit 1 interface, each HTTP call the app makes to its backend. Retrofit
 * builds the implementation at runtime from the annotations, so nothing here holds logic or state.
 * Each path constant is a relative path that Retrofit joins to the endpoint the RestAdapter was
 * built with. Some constants carry fixed query strings, and some carry {name} slots that @Path
 * parameters fill. Requests go out as a Gson JsonObject body, a @QueryMap or path values, and Gson
 * parses replies into model types, most wrapped in BaseResponse. Several paths are shared by two
 * calls that differ only in HTTP verb or in the reply type asked for.
 */
package com.ixralin.network;

import com.google.gson.JsonObject;
import com.ixralin.AppBuildSettings;
import com.ixralin.pojos.AddressBook;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.BaseWebServiceResponse;
import com.ixralin.pojos.CaptchaResponse;
import com.ixralin.pojos.Company;
import com.ixralin.pojos.DailyMessage;
import com.ixralin.pojos.DashboardBalanceResponse;
import com.ixralin.pojos.DashboardResponse;
import com.ixralin.pojos.DriverMeter;
import com.ixralin.pojos.DriverTreeResponse;
import com.ixralin.pojos.InstantVehicleState;
import com.ixralin.pojos.KvkkResponse;
import com.ixralin.pojos.LoginResponse;
import com.ixralin.pojos.MapDisplayResponse;
import com.ixralin.pojos.MapDisplayResponseForAnimation;
import com.ixralin.pojos.MapEventPopup;
import com.ixralin.pojos.MapFastSearchResult;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.MapLocationDetail;
import com.ixralin.pojos.MapOptions;
import com.ixralin.pojos.MapSettings;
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
import com.ixralin.pojos.VehicleSummary;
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
import com.ixralin.pojos.rs.ReportResponse;
import com.ixralin.pojos.sm.SRVRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

/**
 * Retrofit endpoint contract for the backend. Methods that take a Callback as their last parameter
 * run asynchronously and deliver the result through it. Methods that return a value and take no
 * Callback block the calling thread, so they must not be called from the Android main thread.
 * Every call except the login, captcha, password-recovery, endpoint-lookup and WebSocket-address
 * calls sends the session token in the "Ixralin-Token" header.
 */
public interface NetworkService {

    /**
     * Takes the value of AppBuildSettings.Endpoint once, when this interface is initialised, or at
     * compile time if that field is itself a constant. After that, changes to the field do not
     * reach this constant.
     */
    public static final String WLD_BASE_ENDPOINT = AppBuildSettings.Endpoint;
    // Domain used in WebSocket connections
    public static final String WEB_SOCKET_ENDPOINT = "https://ws.fleetapp.example";

    // Test servers
    public static final String TEST_WEB_SOCKET_ENDPOINT = "https://test001.testnet.fleetapp.example/ws";

    public static final String API_PREFIX = "/api";
    /**
     * Used only by getBaseEndpoint. That call sends no session-token header, so its reply can be
     * fetched without a session.
     */
    public static final String WLD_REQUEST = "/wld/apiurl";

    /**
     * The captcha, login and forgot-password calls send no session token. Login sends an app-token
     * header instead.
     */
    public static final String CAPTCHA = "/sso/login/captcha";
    public static final String LOGIN = "/sso/login/userLogin";
    public static final String FORGOT_PASSWORD = "/sso/login/forgotpassword";
    /**
     * Unlike the other sso paths, this one sits under settings. resetPassword sends it as a PUT
     * and passes its token as a query parameter, not as a header.
     */
    public static final String RESET_PASSWORD = "/sso/settings/resetpassword";
    /**
     * logout sends this as a GET with both a User-Agent header and the session token.
     */
    public static final String LOGOUT = "/sso/login/logout";

    /**
     * A separate registration path from NOTIFICATION_CENTER_REGISTER. registerDevice posts here
     * and reads the reply as an untyped Object.
     */
    public static final String DEVICE_REGISTER = "/device/register";

    public static final String LEFT_DRAWER_MENU_LOAD = "/common/menu";
    /**
     * getServiceRequestTrackingList appends a "type" query parameter to this path.
     */
    public static final String SM_SERVICE_REQUEST_TRACKING_LIST = "/sm/support";

    /**
     * Retrofit 1 keeps a fixed query string written into the path. Both getVehicleTree and
     * getVehicleTreeAsJson therefore always send driver=true and cannot drop it.
     */
    public static final String VEHICLES_TREE = "/common/vehicletree?driver=true";
    /**
     * The slash before the query string is part of the path that is sent. The request goes to the
     * trailing-slash form with isTree=true fixed for both driver-tree calls.
     */
    public static final String DRIVERS_TREE = "/common/drivertree/?isTree=true";
    /**
     * The POST body from loadVehicleTreeSummary selects what this summary covers. The reply is a
     * single VehicleTreeSummary, not a list.
     */
    public static final String VEHICLE_TREE_SUMMARY = "/vehicle/treesummary";
    /**
     * Shares the /vehicle prefix with the tree summary but is a separate path with its own reply
     * type, VehicleSummary.
     */
    public static final String VEHICLE_SUMMARY = "/vehicle/summary";

    /**
     * The {vehicleMuId} slot is filled from a long. Its reply uses the BaseWebServiceResponse
     * envelope rather than BaseResponse.
     */
    public static final String VEHICLE_ACCESSORIES = "/vehicle/{vehicleMuId}/accessories";
    /**
     * Takes no path slot. The ids travel as a repeated muIdList query parameter built from a
     * List<Long>.
     */
    public static final String VEHICLE_PROPERTIES = "/vehicles/properties";
    /**
     * Both slots are URL-encoded by default. A slash inside serverName is escaped rather than
     * opening an extra path segment. companyId is rendered from an int.
     */
    public static final String WEB_SOCKET_REQUEST = "/address/{serverName}/{companyId}";


    //Change Language requests
    public static final String CHANGE_LANGUAGE = "/users/changelanguage";

    //VEHICLE LATEST STATUS requests
    public static final String VEHICLE_LAST_STATE = "/vehicle/laststate";
    /**
     * getVehicleLastState uses this request-state path, despite its method name. The last-state
     * path above is the one loadVehicleState posts to.
     */
    public static final String VEHICLE_SYNC_LAST_STATE = "/vehicle/requeststate";

    /**
     * Activate and deactivate are two separate PUT paths, each taking a JsonObject body. Neither
     * takes a path slot.
     */
    public static final String VEHICLE_VALET_MODE_ON = "/valet-mode/activate";
    public static final String VEHICLE_VALET_MODE_OFF = "/valet-mode/deactivate";
    /**
     * The {muId} slot takes an int from getVehicleValetModeStatus. The reply carries a Boolean.
     */
    public static final String GET_VEHICLE_VALET_MODE_STATUS = "/valet-mode/{muId}";

    /**
     * getMapLocations reads this with GET and query parameters, while most map paths below are
     * POSTs with a JSON body.
     */
    public static final String MAP_LOCATIONS = "/map/locations";
    public static final String MAP_LOCATIONDETAIL = "/map/location-details";
    /**
     * The group, fleet, company and vehicle map paths share one method shape and one reply type.
     * Only the path chosen differs.
     */
    public static final String MAP_GROUP = "/map/grouplocations";
    public static final String MAP_FLEET = "/map/fleetlocations";
    public static final String MAP_COMPANY = "/map/companylocations";
    public static final String MAP_VEHICLE = "/map/mulocation";
    /**
     * Its reply type, MapDisplayResponseForAnimation, differs from that of the other map display
     * paths.
     */
    public static final String MAP_ANIMATION = "/map/animation";
    /**
     * Fast search posts a JSON body and gets back a list of MapFastSearchResult.
     * searchVehicleByPlate returns the same element type from a different path.
     */
    public static final String MAP_FAST_SEARCH = "/map/fastsearch";
    public static final String MAP_EVENTPOPUP = "/map/eventpopup";
    public static final String MAP_OPTIONS = "/map/options";
    /**
     * Saving is a POST with a body that returns a Boolean. Reading back is a GET with no body that
     * returns a list of MapSettings.
     */
    public static final String MAP_SAVE_USERSETTINGS = "/map/saveusersettings";
    public static final String MAP_GET_USERSETTINGS = "/map/getusersettings";

    /**
     * Three slots. The company slot is filled from an int and the other two from Strings. Reserved
     * characters in bbox are percent-encoded, so they cannot split the path.
     */
    public static final String MAP_VECTORGEOJSON = "/ls/feed/ng/vectorgeojson/companies/{companyname}/servernames/{servername}/bbox/{bbox}";

    /**
     * Vehicle notifications are a POST with a body, while the notifications path below is a GET
     * with an integer-valued query map.
     */
    public static final String VEHICLE_NOTIFICATIONS = "/vehicle/notifications";
    public static final String NOTIFICATIONS_TODAY = "/notifications";
    /**
     * getNotificationsCount reaches this path with a POST and a JSON body, not a GET, and blocks
     * until it gets its Integer reply.
     */
    public static final String NOTIFICATIONS_COUNT = "/notifications/count";

    /**
     * Of the message paths, only sendmessage has an async method. The inbox, sent, contacts, daily
     * and mark-as-read calls all block the calling thread.
     */
    public static final String MESSAGES_INBOX = "/messages/inbox";
    public static final String MESSAGES_SENT = "/messages/sent";
    public static final String MESSAGES_SEND = "/messages/sendmessage";
    /**
     * The contacts list is read from a vehicletree path under /messages, not from the common
     * vehicle tree path.
     */
    public static final String MESSAGES_CONTACTS = "/messages/vehicletree";
    public static final String MESSAGES_DAILY = "/messages/daily";
    public static final String MESSAGES_MARK_AS_READ = "/messages/markasread";

    /**
     * The /users and /sso personal-info paths are separate endpoints. Reads on both are GETs,
     * while saves go by POST here and by PUT on the sso path.
     */
    public static final String PERSONAL_INFO = "/users/info";
    public static final String PERSONAL_INFO_SAVE = "/users/saveinfo";
    /**
     * Company list and default-company update exist both here and under /sso. Both list calls
     * expect the same List<Company> reply.
     */
    public static final String GET_COMPANIES = "/users/settings/company";
    public static final String UPDATE_COMPANY = "/users/settings/updatecompany";
    /**
     * This password path takes a POST. The sso password path below takes a PUT with the same body
     * and reply types.
     */
    public static final String CHANGE_PASSWORD = "/settings/changepassword";

    /**
     * Listing posts a body to this path and exists in a blocking and an async form. Both parse the
     * reply as List<AddressBook>.
     */
    public static final String ADDRESS_BOOK = "/vector/list/vectorobjects";
    public static final String ADDRESS_BOOK_SAVE = "/vector/save/address";
    /**
     * Save and update are separate POST paths. Both reply with a String in the BaseResponse
     * envelope.
     */
    public static final String ADDRESS_BOOK_UPDATE = "/vector/update/address";

    /**
     * client=m is fixed in the path. The reply is handed back as a raw JsonObject, so a non-object
     * body fails conversion.
     */
    public static final String AUTHORIZED_REPORTS_LIST = "/rs/reports/?client=m";
    /**
     * Read as a raw JsonObject with no typed model. VEHICLE_CANBUS below, by contrast, returns a
     * typed VehicleCanbus.
     */
    public static final String CANBUS_SENSOR_LIST = "/rs/sensors/canbus";
    public static final String VEHICLE_CANBUS = "/vehicle/canbus";

    /**
     * Both constants hold the same path. The POST in firstCallToMedlineAmbulance and the PUT in
     * updateGpsCoordinateToMedlineAmbulance are told apart only by verb.
     */
    public static final String CALL_MEDLINE_AMBULANCE = "/medline/subscribers/emergency";
    public static final String UPDATE_MEDLINE_AMBULANCE = "/medline/subscribers/emergency";
    /**
     * The check call is a GET with no body that yields a Boolean.
     */
    public static final String GET_MEDLINE_SUBSCIBER = "/medline/subscribers/check";

    /**
     * The trailing slash is part of the path sent by requestReportLatest, whose reply data is
     * parsed as an untyped Object.
     */
    public static final String REQUEST_REPORT_LATEST = "/rs/requests/";
    /**
     * getReportData and getReportResult both fill {resultId}: one from a String, which is
     * URL-encoded, and one from a long. Both return a raw JsonObject.
     */
    public static final String REQUEST_REPORT_DATA = "/rs/results/{resultId}";

    /**
     * Every report-request path in this group ends with the same fixed query,
     * structure=array&ui-data=true. Callers cannot change either option per request. Each request
     * method posts a JsonObject and expects a NewReportRequestResponse.
     */
    public static final String REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_SUMMARY = "/rs/vehicle-reports/summary/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_VIOLATION_SUMMARY = "/rs/violation-reports/summary/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_DYNAMIC_SENSOR_REPORT = "/rs/sensor-reports/dynamic/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_MODULAR_SENSOR_REPORT = "/rs/sensor-reports/modular/?structure=array&ui-data=true";
    /**
     * The two fuel-load paths share their prefix and differ only in the final numeric path
     * segment. Both segments are fixed here.
     */
    public static final String REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_DETAIL_REPORT = "/rs/module-reports/15/9002/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_SUMMARY_REPORT = "/rs/module-reports/15/9003/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_II_TEMPERATURE_SENSOR = "/rs/sensor-reports/temperature/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_DETAIL = "/rs/vehicle-reports/detail/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_VIOLATION_DETAIL = "/rs/violation-reports/detail/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER = "/rs/canbus-reports/detail/?structure=array&ui-data=true";
    public static final String REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER_SUMMARY_REPORT = "/rs/canbus-reports/summary/?structure=array&ui-data=true";
    /**
     * The movement-report path. Trip notes for this report go to the separate notes path below,
     * not through this one.
     */
    public static final String REQUEST_NEW_REPORT_VEHICLE_MOVEMENT_ACTIVITY = "/rs/vehicle-reports/movement/?structure=array&ui-data=true";

    /**
     * The only driver-based report path in this group. It keeps the same fixed query suffix as the
     * vehicle reports.
     */
    public static final String REQUEST_NEW_REPORT_DRIVER_BASED_ACTIVITY_SUMMARY_REPORT = "/rs/driver-reports/summary/?structure=array&ui-data=true";

    /**
     * Trip notes are posted with a JSON body and answered with a Boolean. The path takes no id
     * slot, so any target must travel in the body.
     */
    public static final String ADD_TRIP_NOTE_ON_VEHICLE_MOVEMENT_REPORT = "/rs/movement/notes/";

    /**
     * getVehicleSendMessageVisibility posts a body here and reads back a Boolean. It sends no
     * message text of its own.
     */
    public static final String VEHICLE_SEND_MESSAGE = "/vehicle/auth/sendmessage";

    /**
     * Read with GET and a string query map, and answered with a list of Vehicle.
     */
    public static final String FLEET_TRACKING = "/fleetmonitor/griddata";
    /**
     * A POST with a JSON body answered by a single VehiclesNearbyResponse.
     */
    public static final String VEHICLES_NEARBY = "/fleetmonitor/nearestvehicles";

    /**
     * Both constants hold the same path. newGetPersonalInfo reads it with GET and
     * newSavePersonalInfo writes it with PUT.
     */
    public static final String NEW_PERSONAL_INFO = "/sso/users/current";
    public static final String NEW_PERSONAL_INFO_SAVE = "/sso/users/current";
    public static final String NEW_GET_COMPANIES = "/sso/companies";
    /**
     * Changing the default company here is a PUT, while the /users variant above is a POST. Both
     * send a JsonObject and get a Boolean.
     */
    public static final String NEW_UPDATE_COMPANY = "/sso/default-companies";
    public static final String NEW_CHANGE_PASSWORD = "/sso/users/current/password";
    public static final String NEW_CHANGE_LANGUAGE = "/sso/users/current/language";
    /**
     * All filter parameters are fixed in the path string, so getAddressBookList_New cannot narrow
     * or change the list it asks for.
     */
    public static final String NEW_ADDRESSBOOK = "/ls/ui/addresses?groupId=&name=&typeFilter=0,1";
    /**
     * {vectorId} is filled from an int. The reply data is a String rather than a typed
     * AddressBook.
     */
    public static final String NEW_SINGLE_ADDRESSBOOK = "/ls/ui/geometries/{vectorId}";

    /**
     * The plate and driver searches are POSTs with a body. The province, sub-province, district
     * and real-address lookups are GETs driven by a string query map.
     */
    public static final String DETAILED_SEARCH_VEHICLE = "/map/list/plate";
    public static final String DETAILED_SEARCH_PROVINCE = "/ls/ui/provinces";
    public static final String DETAILED_SEARCH_SUB_PROVINCE = "/ls/ui/subprovinces";
    public static final String DETAILED_SEARCH_DISTRICT = "/ls/ui/districts";
    public static final String DETAILED_SEARCH_DRIVER = "/map/list/driver";
    public static final String DETAILED_SEARCH_REAL_ADDRESS = "/ls/ui/realaddresses";

    /**
     * A GET with a string query map, answered with a list of DriverMeter.
     */
    public static final String GET_DRIVER_METER_SCORE = "/drvmeter-api/scores";

    /**
     * Used by the only multipart call here. The file goes out as a part named "file".
     */
    public static final String UPLOAD_IMAGE = "/users/upload/picture";

    /**
     * Support requests post a JSON body and get back a Boolean.
     */
    public static final String SUPPORT = "/support/send";

    /**
     * Each dashboard path except news and balance takes its filters as a string query map on a
     * GET.
     */
    public static final String DASHBOARD_VIOLATION_COUNT = "/dashboard/violation-count";
    public static final String DASHBOARD_STATE = "/dashboard/states";
    public static final String DASHBOARD_SUMMARY = "/dashboard/activity-summary";
    public static final String DASHBOARD_NEWS = "/dashboard/news";
    /**
     * Sits under /sso rather than /dashboard. {companyId} is filled from an int.
     */
    public static final String DASHBOARD_BALANCE_UPDATE = "/sso/companies/{companyId}/balance";
    /**
     * Listing the controls is a POST with a typed reply. The siren, immobilizer, gradual-stop,
     * emergency and external-lights update calls below read their replies as untyped Objects.
     */
    public static final String VEHICLE_IO_CONTROLS = "/vehicle/output/list";
    public static final String VEHICLE_UPDATE_SIREN = "/vehicle/output/siren";
    public static final String VEHICLE_UPDATE_IMMOBILIZER = "/vehicle/output/immobilizer";
    public static final String VEHICLE_UPDATE_GRADUAL_STOP = "/vehicle/output/gradualstop";
    public static final String VEHICLE_UPDATE_EMERGENCY = "/vehicle/output/emergencymode";
    public static final String VEHICLE_UPDATE_EXTERNAL_LIGHTS = "/vehicle/output/externalLights";
    /**
     * Both constants hold the same path. Registration posts a body, and logout sends a body under
     * the DeleteWithBody annotation, so only the verb tells them apart.
     */
    public static final String NOTIFICATION_CENTER_REGISTER = "/nc/mobile-device-tokens";
    public static final String NOTIFICATION_CENTER_LOGOUT = "/nc/mobile-device-tokens";
    /**
     * Read with a plain GET, answered with a list of ViolationTypeResponse.
     */
    public static final String VIOLATION_TYPES = "/common/violationtypes";
    /**
     * Used for both a GET that lists confirmation records and a PUT that confirms. Unconfirming
     * uses its own path below.
     */
    public static final String CONFIRM_KVKK_DOCUMENTATION = "/kvkk/confirmation";
    public static final String UNCONFIRM_KVKK_DOCUMENTATION = "/kvkk/unconfirmation";

    /**
     * Reads the /users personal-info path. newGetPersonalInfo reads the /sso path into the same
     * reply type.
     */
    @GET(PERSONAL_INFO)
    void getPersonalInfo(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<PersonalInfo>> businessInfoCallback
    );

    @GET(NEW_PERSONAL_INFO)
    void newGetPersonalInfo(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<PersonalInfo>> personalInfoCallback
    );

    /**
     * Each map entry becomes one query parameter on the GET. The reply is a single
     * InstantVehicleState.
     */
    @GET(DASHBOARD_STATE)
    void loadDashboardVehicleStates(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<InstantVehicleState>> dasboardInstanceCallback
    );
    @GET(DASHBOARD_SUMMARY)
    void loadDashboardActivitySummary(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<DashboardResponse>> dashboardSummaryCallback
    );

    /**
     * The count arrives as an Integer inside the BaseResponse envelope.
     */
    @GET(DASHBOARD_VIOLATION_COUNT)
    void loadDashboardViolationCount(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<Integer>> violationCountCallback
    );

    /**
     * Takes no filters. The reply data is a plain list of strings.
     */
    @GET(DASHBOARD_NEWS)
    void loadDashboardNews(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<List<String>>> dashboardNewsCallback
    );

    /**
     * companyId fills the path slot. No query or body is sent.
     */
    @GET(DASHBOARD_BALANCE_UPDATE)
    void getDashboardBalanceUpdate(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path("companyId") int companyId,
            Callback<BaseResponse<DashboardBalanceResponse>> updatedBalanceCallback
    );

    /**
     * Multipart POST in which the TypedFile supplies both the bytes and the content type of the
     * "file" part. The reply carries only a Boolean.
     */
    @Multipart
    @POST(UPLOAD_IMAGE)
    void uploadImage(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Part("file") TypedFile file,
            Callback<BaseResponse<Boolean>> imageUploadCallback
    );

    /**
     * POST to the /users language path. The reply is parsed as an untyped Object, so callers get
     * Gson's generic map or list forms.
     */
    @POST(CHANGE_LANGUAGE)
    void changeLanguage(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<Object> changeLanguageCallback
    );

    /**
     * Same body and reply as changeLanguage, but sent as a PUT to the /sso language path.
     */
    @PUT(NEW_CHANGE_LANGUAGE)
    void newChangeLanguage(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<Object> changeLanguageCallback
    );
    @POST(SUPPORT)
    void sendSupportRequest(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> supportRequest
    );

    /**
     * Posts to the request-state path, not to the last-state path. Its reply data is an untyped
     * Object, unlike loadVehicleState, which returns a typed VehicleState.
     */
    @POST(VEHICLE_SYNC_LAST_STATE)
    void getVehicleLastState(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Object>> vehicleState
    );

    /**
     * Deactivation and activation are separate PUT calls. Each returns a Boolean in the envelope.
     */
    @PUT(VEHICLE_VALET_MODE_OFF)
    void updateValetModeDeactivateState(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> vehicleValetModeDeactivateState
    );


    /**
     * muId is an int here, while getVehicleAccessories takes its id as a long.
     */
    @GET(GET_VEHICLE_VALET_MODE_STATUS)
    void getVehicleValetModeStatus(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path("muId") int valetModeMuId,
            Callback<BaseResponse<Boolean>> vehicleValetModeStatus
    );

    @PUT(VEHICLE_VALET_MODE_ON)
    void updateValetModeActivateState(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> vehicleValetModeActivateCallback
    );

    /**
     * The search text and options travel in the JSON body. The reply is an ArrayList of
     * MapFastSearchResult.
     */
    @POST(MAP_FAST_SEARCH)
    void loadFastSearch(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapFastSearchResult>>> loadFastSearchCallback
    );

    /**
     * loadCompanyMapDisplay, loadGroupMapDisplay, loadFleetMapDisplay and loadVehicleMapDisplay
     * take identical arguments and reply types. Choosing among them picks only the path.
     */
    @POST(MAP_COMPANY)
    void loadCompanyMapDisplay(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapDisplayResponse>>> loadMapDisplayCallback
    );

    @POST(MAP_GROUP)
    void loadGroupMapDisplay(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapDisplayResponse>>> loadMapDisplayCallback
    );

    /**
     * Unlike the display calls, this is a GET, so its parameters go in the query map rather than a
     * body.
     */
    @GET(MAP_LOCATIONS)
    void getMapLocations(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String, String> properties,
            Callback<BaseResponse<ArrayList<MapLocation>>> loadMapDisplayCallback
    );

    /**
     * Same query-map form as getMapLocations, but the reply is a single MapLocationDetail.
     */
    @GET(MAP_LOCATIONDETAIL)
    void getMapLocationDetail(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String, String> properties,
            Callback<BaseResponse<MapLocationDetail>> loadMapDisplayCallback
    );

    /**
     * Posts a JSON body and expects one MapEventPopup object back.
     */
    @POST(MAP_EVENTPOPUP)
    void getMapEventPopUp(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<MapEventPopup>> mapEventPopupCallback
    );

    @POST(MAP_FLEET)
    void loadFleetMapDisplay(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapDisplayResponse>>> loadMapDisplayCallback
    );

    @POST(MAP_VEHICLE)
    void loadVehicleMapDisplay(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapDisplayResponse>>> loadMapDisplayCallback
    );

    /**
     * Options are fetched with a POST and a body, not a GET.
     */
    @POST(MAP_OPTIONS)
    void loadMapOptions(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<MapOptions>> loadMapOptionsCallback
    );

    @POST(MAP_SAVE_USERSETTINGS)
    void saveMapUserSettings(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> saveSettingsCallback
    );

    /**
     * Takes only the session token. The reply is a list of MapSettings.
     */
    @GET(MAP_GET_USERSETTINGS)
    void getMapUserSettings(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<ArrayList<MapSettings>>> mapSettingsCallback
    );

    /**
     * The reply element type is MapDisplayResponseForAnimation, not MapDisplayResponse.
     */
    @POST(MAP_ANIMATION)
    void loadAnimation(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapDisplayResponseForAnimation>>> loadAnimationCallback
    );

    /**
     * The reply data is a String. Any GeoJSON parsing is left to the caller.
     */
    @GET(MAP_VECTORGEOJSON)
    void getMapVectorGeo(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path("companyname") int companyname,
            @Path("servername") String servername,
            @Path("bbox") String bbox,
            Callback<BaseResponse<String>> loadVectorGeoCallback
    );

    /**
     * Uses the BaseWebServiceResponse envelope, which differs from the BaseResponse used by most
     * calls.
     */
    @GET(VEHICLE_ACCESSORIES)
    void getVehicleAccessories(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path("vehicleMuId") long vehicleMuId,
            Callback<BaseWebServiceResponse<List<VehicleAccessory>>> vehicleAccessories
    );

    /**
     * Retrofit 1 repeats the parameter once for each list element. For example, ids 5 and 9 give
     * ?muIdList=5&muIdList=9.
     */
    @GET(VEHICLE_PROPERTIES)
    void getVehicleProperties(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Query("muIdList") List<Long> muIdList,
            Callback<BaseWebServiceResponse<List<VehicleProperty>>> vehicleProperties
    );

    /**
     * Returns the raw JsonObject tree. A reply that is not a JSON object fails conversion and
     * reaches failure().
     */
    @GET(CANBUS_SENSOR_LIST)
    void getCanbusSensorList(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<JsonObject> canbusSensorList
    );

    /**
     * Despite the get prefix, this is a POST whose body selects the vehicle.
     */
    @POST(VEHICLE_CANBUS)
    void getVehicleCanbus(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<VehicleCanbus>> canbusState
    );

    @POST(REQUEST_REPORT_LATEST)
    void requestReportLatest(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Object>> reportRequestCallback
    );

    /**
     * The String id is URL-encoded into the path, so reserved characters are escaped.
     */
    @GET(REQUEST_REPORT_DATA)
    void getReportData(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path(value = "resultId") String resultId,
            Callback<JsonObject> reportDataCallback
    );

    /**
     * Same path and reply as getReportData. The long id is written as its decimal digits.
     */
    @GET(REQUEST_REPORT_DATA)
    void getReportResult(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path(value = "resultId") long resultId,
            Callback<JsonObject> reportResultCallback
    );

    /**
     * Each report-request method from here on posts its JsonObject body to its own fixed path and
     * expects a NewReportRequestResponse in the envelope.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_SUMMARY)
    void getNewActivitySummaryReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    @POST(REQUEST_NEW_REPORT_VEHICLE_VIOLATION_SUMMARY)
    void getNewViolationSummaryReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * The dynamic and modular sensor reports have separate paths but the same body and reply
     * types.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_DYNAMIC_SENSOR_REPORT)
    void getNewVehicleDynamicSensorReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Detail and summary fuel-load requests differ only in the last path segment.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_DETAIL_REPORT)
    void getNewVehicleFuelLoadDetailReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    @POST(REQUEST_NEW_REPORT_VEHICLE_FUEL_LOAD_SUMMARY_REPORT)
    void getNewVehicleFuelLoadSummaryReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Posts to the modular sensor-report path.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_MODULAR_SENSOR_REPORT)
    void getNewVehicleModulerSensorReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Posts to the temperature sensor-report path.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_II_TEMPERATURE_SENSOR)
    void getNewTemperatureSensorReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Posts to the canbus detail path. The summary variant below posts to the canbus summary path.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER)
    void getNewVehicleCruiseComputerReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    @POST(REQUEST_NEW_REPORT_VEHICLE_ACTIVITY_DETAIL)
    void getNewActivityDetailReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    @POST(REQUEST_NEW_REPORT_VEHICLE_CRUISE_COMPUTER_SUMMARY_REPORT)
    void getNewVehicleCruiseComputerReportSummaryRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Posts to the vehicle movement-report path. Trip notes for this report use
     * addTripNoteOnVehicleMovementReport.
     */
    @POST(REQUEST_NEW_REPORT_VEHICLE_MOVEMENT_ACTIVITY)
    void getNewVehicleMovementReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    @POST(REQUEST_NEW_REPORT_VEHICLE_VIOLATION_DETAIL)
    void getNewViolationDetailReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    /**
     * Posts to the driver-report summary path. It is the only driver-based request here.
     */
    @POST(REQUEST_NEW_REPORT_DRIVER_BASED_ACTIVITY_SUMMARY_REPORT)
    void getNewVehicleDriverBasedActivitySummaryReportRequestId(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<NewReportRequestResponse>> reportCallback
    );

    // The report path is passed in by the caller and is not URL-encoded
    @POST("/{url}")
    void createReport(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path(value = "url", encode = false) String url,
            @Body JsonObject properties,
            Callback<ReportResponse> createReportResponse
    );

    /**
     * Posts a body and receives only a Boolean. No message content is sent by this call itself.
     */
    @POST(VEHICLE_SEND_MESSAGE)
    void getVehicleSendMessageVisibility(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body,
            Callback<BaseResponse<Boolean>> vehicleSendMessageVisibility
    );

    /**
     * Shares its path with getVehicleTreeAsJson. This one parses into a typed list, the other
     * returns the raw JsonObject.
     */
    @GET(VEHICLES_TREE)
    void getVehicleTree(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<List<VehicleTreeResponse>>> vehicleTreeCallback
    );

    @GET(VEHICLES_TREE)
    void getVehicleTreeAsJson(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<JsonObject> vehicleTreeCallback
    );

    /**
     * Shares its path with getDriverTreeAsJson. Only the reply type differs.
     */
    @GET(DRIVERS_TREE)
    void getDriverTree(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<List<DriverTreeResponse>>> driverTreeCallback
    );

    @GET(DRIVERS_TREE)
    void getDriverTreeAsJson(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<JsonObject> driverTreeCallback
    );

    @POST(VEHICLE_TREE_SUMMARY)
    void loadVehicleTreeSummary(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<VehicleTreeSummary>> vehicleTreeSummCallback
    );

    @POST(VEHICLE_SUMMARY)
    void loadVehicleSummary(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<VehicleSummary>> vehicleSummCallback
    );

    /**
     * A POST with a body, unlike getTodayNotifications, which uses a GET and a query map.
     */
    @POST(VEHICLE_NOTIFICATIONS)
    void loadVehicleNotifications(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<List<VehicleNotification>>> vehicleNotificationsCallback
    );

    @POST(VEHICLE_LAST_STATE)
    void loadVehicleState(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<VehicleState>> vehicleStateCallback
    );

    /**
     * A GET whose filters come from the string query map. The reply is a list of Vehicle.
     */
    @GET(FLEET_TRACKING)
    void getFleetTracking(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String, String> properties,
            Callback<BaseResponse<List<Vehicle>>> fleetTrackingCallback
    );

    @POST(VEHICLES_NEARBY)
    void getVehiclesNearby(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<VehiclesNearbyResponse>> vehiclesNearbyCallback
    );

    /**
     * The query map holds Integer values, which Retrofit writes as their decimal strings.
     */
    @GET(NOTIFICATIONS_TODAY)
    void getTodayNotifications(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String, Integer> query,
            Callback<BaseResponse<List<Notification>>> todayNotificationsCallback
    );

    /**
     * Blocks until the reply is parsed. In Retrofit 1, network, HTTP and conversion failures
     * surface as a thrown unchecked RetrofitError rather than a return value.
     */
    @POST(MESSAGES_DAILY)
    BaseResponse<List<DailyMessage>> loadDailyMessages(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties
    );

    /**
     * Blocking call whose reply is parsed as an untyped Object. Failures are thrown as
     * RetrofitError.
     */
    @POST(MESSAGES_MARK_AS_READ)
    Object markMessageAsRead(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties
    );

    /**
     * Blocking POST despite its name. The count comes back as an Integer in the envelope.
     */
    @POST(NOTIFICATIONS_COUNT)
    BaseResponse<Integer> getNotificationsCount(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject body
    );

    /**
     * Blocking GET with no body. The sent-messages and contacts calls below follow the same
     * pattern.
     */
    @GET(MESSAGES_INBOX)
    BaseResponse<List<Message>> loadInboxMessages(
            @Header("Ixralin-Token") String ixralinWsToken
    );

    /**
     * The only message call here that runs asynchronously. Its reply is a SendMessageResponse.
     */
    @POST(MESSAGES_SEND)
    void sendMessage(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<SendMessageResponse>> sendMessageResponse
    );

    @GET(MESSAGES_SENT)
    BaseResponse<List<Message>> loadSentMessages(
            @Header("Ixralin-Token") String ixralinWsToken
    );

    @GET(MESSAGES_CONTACTS)
    BaseResponse<List<MessagesContact>> loadMessagesContacts(
            @Header("Ixralin-Token") String ixralinWsToken
    );

    /**
     * POST to the /users save path. newSavePersonalInfo sends the same body as a PUT to the /sso
     * path.
     */
    @POST(PERSONAL_INFO_SAVE)
    void savePersonInfo(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> personalInfoSaveCallback
    );

    @PUT(NEW_PERSONAL_INFO_SAVE)
    void newSavePersonalInfo(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> personInfoSaveCallback
    );


    /**
     * The /users list. newGetCompanies reads the /sso list into the same List<Company> type.
     */
    @GET(GET_COMPANIES)
    void getCompanies(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<List<Company>>> companiesCallback
    );

    @GET(NEW_GET_COMPANIES)
    void newGetCompanies(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<List<Company>>> companiesCallback
    );

    /**
     * POST to the /users update path. newUpdateCompany sends a PUT to the /sso default-companies
     * path.
     */
    @POST(UPDATE_COMPANY)
    void updateCompany(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> updateCompanyCallback
    );

    @PUT(NEW_UPDATE_COMPANY)
    void newUpdateCompany(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> updateCompanyCallback
    );

    /**
     * POST form of the password change. newChangePassword uses a PUT on the /sso path.
     */
    @POST(CHANGE_PASSWORD)
    void changePassword(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> changePasswordCallback
    );

    @PUT(NEW_CHANGE_PASSWORD)
    void newChangePassword(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> changePasswordCallback
    );
    /**
     * Blocking form of the address-book listing. Failures are thrown as RetrofitError.
     */
    @POST(ADDRESS_BOOK)
    BaseResponse<List<AddressBook>> getAddressBook(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties);

    /**
     * Async form of the call above: same path, body and reply type, delivered through the
     * callback.
     */
    @POST(ADDRESS_BOOK)
    void getAddressBookAsync(@Header("Ixralin-Token") String ixralinWsToken, @Body JsonObject properties, Callback<BaseResponse<List<AddressBook>>> addressCallBack);

    /**
     * No body is sent. All filtering is fixed in the path's query string.
     */
    @GET(NEW_ADDRESSBOOK)
    void getAddressBookList_New(@Header("Ixralin-Token") String ixralinWsToken, Callback<BaseResponse<List<AddressBook>>> addressCallBack);

    @POST(ADD_TRIP_NOTE_ON_VEHICLE_MOVEMENT_REPORT)
    void addTripNoteOnVehicleMovementReport(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> addTripNoteOnVehicleMovementReportCallback
    );

    /**
     * Both this POST and the PUT below hit the same path. The POST replies with a Boolean, the PUT
     * with a MedlineResponse.
     */
    @POST(CALL_MEDLINE_AMBULANCE)
    void firstCallToMedlineAmbulance(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> medlineAmbulanceCallToFirst
    );

    @PUT(UPDATE_MEDLINE_AMBULANCE)
    void updateGpsCoordinateToMedlineAmbulance(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<MedlineResponse>> medlineAmbulanceUpdate
    );
    /**
     * A GET with no parameters. The Boolean reply is wrapped in the envelope.
     */
    @GET(GET_MEDLINE_SUBSCIBER)
    void getMedlineSubscriber(
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<Boolean>> medlineSubscriber
    );
    /**
     * Save and update post to different paths. Both reply with String data.
     */
    @POST(ADDRESS_BOOK_SAVE)
    void saveAddress(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<String>> saveAddressCallback
    );

    @POST(ADDRESS_BOOK_UPDATE)
    void updateAddress(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<String>> updateAddressCallback
    );

    /**
     * vectorId fills the path slot. The reply data is a String.
     */
    @GET(NEW_SINGLE_ADDRESSBOOK)
    void getSingleAddressBook(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Path(value="vectorId") int vectorId ,
            Callback<BaseResponse<String>> getSingleAddressBookCallback
    );
    /**
     * Province, sub-province, district and real-address lookups all take a string query map and
     * return an ArrayList of their own type.
     */
    @GET(DETAILED_SEARCH_PROVINCE)
    void getDetailedSearchProvinces(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<ArrayList<Province>>> provinceCallBack
    );

    @GET(DETAILED_SEARCH_SUB_PROVINCE)
    void getDetailedSearchSubProvinces(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<ArrayList<SubProvince>>> subProvinceCallBack
    );
    @GET(DETAILED_SEARCH_DISTRICT)
    void getDetailedSearchDistrict(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<ArrayList<District>>> subProvinceCallBack
    );

    @GET(DETAILED_SEARCH_REAL_ADDRESS)
    void getDetailedSearchRealAddress(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<ArrayList<RealAddress>>> realAddressCallBack
    );

    /**
     * A POST to the plate-list path. It reuses MapFastSearchResult as its element type.
     */
    @POST(DETAILED_SEARCH_VEHICLE)
    void searchVehicleByPlate(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<MapFastSearchResult>>> vehiclePlatesCallBack
    );

    /**
     * A POST to the driver-list path, returning Driver elements from the detailsearch package.
     */
    @POST(DETAILED_SEARCH_DRIVER)
    void searchDriverByName(
            @Header("Ixralin-Token") String ixralinWsToken,
            @Body JsonObject properties,
            Callback<BaseResponse<ArrayList<Driver>>> driverNameCallBack
    );

    /**
     * A GET with a string query map, returning a list of DriverMeter.
     */
    @GET(GET_DRIVER_METER_SCORE)
    void getDriverMeterScore(
            @Header("Ixralin-Token") String ixralinWsToken,
            @QueryMap Map<String,String> properties,
            Callback<BaseResponse<ArrayList<DriverMeter>>> driverMeterCallBack
    );

    /**
     * Sends no headers of its own, only the fixed path. The reply is a CaptchaResponse.
     */
    @GET(CAPTCHA)
    void captcha(
            Callback<BaseResponse<CaptchaResponse>> captchaCallback
    );

    /**
     * Login sends the app token header "Ixralin-App-Token" instead of the session header, together
     * with a User-Agent header.
     */
    @POST(LOGIN)
    void login(
            @Header("User-Agent") String userAgent,
            @Header("Ixralin-App-Token") String ixralinAppToken,
            @Body JsonObject credentials,
            Callback<BaseResponse<LoginResponse>> loginCallback
    );

    /**
     * Sends no token header. The body alone identifies the account.
     */
    @POST(FORGOT_PASSWORD)
    void forgotPassword(
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> forgotPasswordCallback
    );

    /**
     * The token goes in the query string as "token", not in a header.
     */
    @PUT(RESET_PASSWORD)
    void resetPassword(
            @Query("token") String token,
            @Body JsonObject properties,
            Callback<BaseResponse<Boolean>> resetPasswordCallback
    );

    /**
     * Sends both User-Agent and the session token, with no body.
     */
    @GET(LOGOUT)
    void logout(
            @Header("User-Agent") String userAgent,
            @Header("Ixralin-Token") String ixralinWsToken,
            Callback<BaseResponse<Boolean>> logoutCallback
    );

    /**
     * The reply is parsed as an untyped Object.
     */
    @POST(DEVICE_REGISTER)
    void registerDevice(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject deviceProperties,Callback<Object> deviceRegisterCallback);

    /**
     * Needs no session token. The String reply data is the only output.
     */
    @POST(WLD_REQUEST)
    void getBaseEndpoint(@Body JsonObject baseEndPointRequestProperties,Callback<BaseResponse<String>> baseEndPointCallback);

    /**
     * Needs no session token. The reply is read directly as WebSocketAddressResponse, without the
     * BaseResponse envelope.
     */
    @GET(WEB_SOCKET_REQUEST)
    void getWebSocketAddress(@Path("serverName") String serverName, @Path("companyId") int companyId, Callback<WebSocketAddressResponse> webSocketAddressCallback);

    /**
     * The type value is sent as the "type" query parameter. The reply uses the
     * BaseWebServiceResponse envelope.
     */
    @GET(SM_SERVICE_REQUEST_TRACKING_LIST)
    void getServiceRequestTrackingList(@Header("Ixralin-Token") String ixralinWsToken,@Query("type") String type,Callback<BaseWebServiceResponse<List<SRVRecord>>> srvRecordsCallback);


    /**
     * Shares its path with logoutDeviceFromNotificationCenter. Only the verb annotation differs.
     */
    @POST(NOTIFICATION_CENTER_REGISTER)
    void registerDeviceToNotificationCenter(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject body, Callback<Object> objectCallback);


    /**
     * Sends a JSON body under the DeleteWithBody annotation on the same path as the register call.
     */
    @DeleteWithBody(NOTIFICATION_CENTER_LOGOUT)
    void logoutDeviceFromNotificationCenter(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject body, Callback<Object> objectCallback);

    /**
     * A plain GET that returns an ArrayList of ViolationTypeResponse.
     */
    @GET(VIOLATION_TYPES)
    void getViolationTypes(@Header("Ixralin-Token") String ixralinWsToken, Callback<BaseResponse<ArrayList<ViolationTypeResponse>>> objectCallback);

    /**
     * A GET on the confirmation path, which confirmKvkkDocument also uses with PUT.
     */
    @GET(CONFIRM_KVKK_DOCUMENTATION)
    void getKvkkConfirmation(@Header("Ixralin-Token") String ixralinWsToken, Callback<BaseResponse<List<KvkkResponse>>> objectCallback);

    @PUT(CONFIRM_KVKK_DOCUMENTATION)
    void confirmKvkkDocument(@Header("Ixralin-Token") String ixralinWsToken, @Body JsonObject properties, Callback<BaseResponse<Boolean>> kvkkTrue);

    /**
     * Unconfirming uses its own path, unlike confirm, which shares its path with the GET.
     */
    @PUT(UNCONFIRM_KVKK_DOCUMENTATION)
    void unconfirmKvkkDocument(@Header("Ixralin-Token") String ixralinWsToken, @Body JsonObject properties, Callback<BaseResponse<Boolean>> kvkkFalse);

    /**
     * The fixed query client=m comes from the path. The reply is a raw JsonObject.
     */
    @GET(AUTHORIZED_REPORTS_LIST)
    void getAuthorizedReportsList(@Header("Ixralin-Token") String ixralinWsToken, Callback<JsonObject> authorizedReportsList);
    
    /**
     * The only output-control call with a typed reply.
     */
    @POST(VEHICLE_IO_CONTROLS)
    void getVehicleIoControls(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties,Callback<BaseResponse<VehicleIoControlsResponse>> vehicleIoControlsResponseCallback);


    /**
     * Each output-update call posts a JsonObject body to its own path and reads the reply as an
     * untyped Object.
     */
    @POST(VEHICLE_UPDATE_SIREN)
    void updateSirenState(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties,Callback<Object> sirenStateUpdate);

    @POST(VEHICLE_UPDATE_IMMOBILIZER)
    void updateImmobilizerState(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties,Callback<Object> immobilizerStateUpdate);

    /**
     * Posts to the gradual-stop path.
     */
    @POST(VEHICLE_UPDATE_GRADUAL_STOP)
    void updateSlowlyStopTheVehicleState(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties,Callback<Object> gradualStopUpdate);

    @POST(VEHICLE_UPDATE_EMERGENCY)
    void updateEmergencyState(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties, Callback<Object> emergencyState);

    /**
     * Posts to the externalLights path. Its case matters in the URL.
     */
    @POST(VEHICLE_UPDATE_EXTERNAL_LIGHTS)
    void updateExternalLightsState(@Header("Ixralin-Token") String ixralinWsToken,@Body JsonObject properties, Callback<Object> externalLightsState);
}
