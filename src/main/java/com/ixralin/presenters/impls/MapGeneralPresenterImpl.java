/*
 * Builds the vehicle marker icons for a map view, keeps the placed markers indexed by muId, runs a
 * socket session that subscribes to live vehicle updates, and supplies URL tile providers and the
 * saved map type settings. Each icon is a state-coloured vehicle image, rotated to the heading and
 * scaled, with an optional black-bordered white label box drawn onto it. The socket flow is a
 * chain of callbacks: openSocket sets the listeners, onSocketConnect sends the register message,
 * onSocketRegister either sends muRegister at once or first fetches the vehicle list, and
 * realVehicleListIsReady keeps only vehicles that already have a marker before registering them.
 * So markers must be added before the vehicle list arrives, or no vehicle is subscribed. Any
 * register, muRegister or muUnregister reply other than a muRegister success closes the socket,
 * and a disconnect drops both socket helpers.
 */
package com.ixralin.presenters.impls;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixralin.R;
import com.ixralin.enums.MapTagType;
import com.ixralin.enums.VehicleStateColorWithDirection;
import com.ixralin.pojos.MapLocation;
import com.ixralin.pojos.VehicleTreeResponse;
import com.ixralin.presenters.MapContract;
import com.ixralin.socket.SocketDataConsumer;
import com.ixralin.socket.SocketOperations;
import com.ixralin.socket.SocketVehicleData;
import com.ixralin.utils.DateUtils;
import com.ixralin.utils.Prefs;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class MapGeneralPresenterImpl implements MapContract.GeneralPresenter, SocketOperations.SocketListener, SocketDataConsumer, SocketOperations.VehicleOperations4Socket.VehicleOperationsListener {
    private static final String TAG = "MapGeneralPrImpl";
    TextView tv;
    /**
     * Used by the socket error paths. createMarkerOptions calls FirebaseCrashlytics.getInstance()
     * itself instead.
     */
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    private Context mContext;
    private MapContract.GeneralView mView;

    //All Markers
    private ArrayList<Marker> markerList;
    /**
     * Keyed by the muId of the MapLocation tag on each marker. Its key set decides which vehicles
     * filterSocketVehicleList keeps for socket registration.
     */
    private HashMap<Integer, Marker> markerHashMap;

    //socket
    private SocketOperations mSocketOperations;
    /**
     * Created inside the connection callback of openSocket, and set back to null by
     * onSocketDisconnect.
     */
    private SocketOperations.VehicleOperations4Socket mVehicleOperations4Socket;
    /**
     * Vehicles sent in muRegister and muUnregister. It is empty until realVehicleListIsReady
     * replaces it with the filtered list.
     */
    private ArrayList<VehicleTreeResponse> realVehicleList = new ArrayList<>();

    public MapGeneralPresenterImpl(MapContract.GeneralView view, Context context) {
        mContext = context;
        mView = view;
        markerList = new ArrayList<>();
        markerHashMap = new HashMap<>();
    }

    /**
     * Returns null if anything throws, such as a null direction or coordinate, after recording it
     * to Crashlytics, so callers must check the result. With showContentMarker the icon goes
     * through manageMarkerTag, which reads the tag preferences. Otherwise it is a bare rotated
     * vehicle image.
     */
    @Override
    public MarkerOptions createMarkerOptions(MapLocation mapLocation, Boolean showContentMarker) {
        try {
            LatLng latlng = new LatLng(mapLocation.latitude, mapLocation.longitude);
            //Cache data has direction as degrees, socket data has direction as radians
            float direction = mapLocation.cache ? mapLocation.direction.floatValue() : (float) Math.toDegrees(mapLocation.direction);
            MarkerOptions markerOption = new MarkerOptions().position(latlng).title(mapLocation.plate);
            if (showContentMarker) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(manageMarkerTag(mapLocation.vehicleLabel, mapLocation.plate, mapLocation.driverName, String.valueOf(mapLocation.stopDuration), String.valueOf(mapLocation.speed), mapLocation.state, direction)));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, false, null, null, mapLocation.state, direction)));
            }
            // Centres the icon on the position, so the rotated vehicle sits over the point
            // whatever its heading.
            markerOption.anchor(0.5f, 0.5f);
            return markerOption;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    @Override
    public void addMarkerToCollections(Marker marker) {
        this.markerList.add(marker);
        MapLocation mapLocation = (MapLocation) marker.getTag();
        this.markerHashMap.put(mapLocation.muId, marker);
    }

    @Override
    public void clearMarkerCollections() {
        // Clears both collections together so the list and the map describe the same markers.
        this.markerList.clear();
        this.markerHashMap.clear();
    }

    @Override
    public ArrayList<Marker> getMarkerList() {
        // Hands out the field itself, so changes made by the caller also change the presenter's
        // list.
        return this.markerList;
    }

    @Override
    public HashMap<Integer, Marker> getMarkerHashMap() {
        return this.markerHashMap;
    }

    @Override
    public void setMarkerList(ArrayList<Marker> markerList) {
        // Replaces only the list, so the caller must keep markerHashMap consistent with it.
        this.markerList = markerList;
    }

    @Override
    public void setMarkerHashMap(HashMap<Integer, Marker> markerHashMap) {
        // Replaces only the map, and its keys are what filterSocketVehicleList later filters on.
        this.markerHashMap = markerHashMap;
    }

    /**
     * Bitmap image composition methods
     */
    protected Bitmap manageMarkerTag(String _vehicleLabel, String _plate, String _personData, String _stopDuration, String _speed, Integer _state, float _vehicleDirection) {
        // Line one is the vehicle label, the driver, or the plate by default, chosen by the
        // tag-type preference. Line two is only filled when the speed/stop preference is on. If
        // tags are off, or line one is null or blank, the plain icon is returned.
        String strMarkerText_line1 = "";
        String strMarkerText_line2 = "";
        boolean showAsTwoLine = false;
        Bitmap resultBitmap;
        if (Prefs.getShowMapTag(mContext)) {
            MapTagType tagType = MapTagType.fromInteger(Prefs.getShowMapTagType(mContext));
            //Marker Tag first line is vehicleLabel, plate or driverName
            if (tagType == MapTagType.VEHICLELABEL) {
                strMarkerText_line1 = _vehicleLabel;
            } else if (tagType == MapTagType.DRIVER) {
                strMarkerText_line1 = _personData;
            } else {
                strMarkerText_line1 = _plate;
            }
            //Marker Tag second line speed or stopDuration
            if (Prefs.getSpeedOrStopDurationMapTag(mContext)) {
                showAsTwoLine = true;
                // States 0 and -1 show the stop duration, and state 2 shows the speed, for example
                // "54" plus a space and the km/hour string. Any other state still draws two lines,
                // with an empty second line.
                if (_state == 0 || _state == -1) { //zero speed
                    if (_stopDuration != "null") {
                        //Prepare time difference string
                        BigDecimal stopDuration = new BigDecimal(_stopDuration);
                        // toPlainString turns exponent forms such as 3.6E+6 into "3600000" for
                        // Long.valueOf. A value with a fraction part makes it throw, and that
                        // escapes this method.
                        strMarkerText_line2 = DateUtils.differAndConvertMilliSecondToDayFormat(Long.valueOf(stopDuration.toPlainString()));
                    }
                } else if (_state == 2) { //motion speed
                    strMarkerText_line2 = _speed + " " + mContext.getResources().getString(R.string.km_hour);
                }
            }//stopduration or speed
            // Checking line one here means a blank label falls back to the plain icon even when a
            // second line was prepared.
            if (strMarkerText_line1 != null && strMarkerText_line1.trim().length() > 0) {
                if (showAsTwoLine) {
                    resultBitmap = createMarkerIcon(true, true, strMarkerText_line1, strMarkerText_line2, _state, _vehicleDirection);
                } else {
                    resultBitmap = createMarkerIcon(true, false, strMarkerText_line1, strMarkerText_line2, _state, _vehicleDirection);
                }
            } else { //no tag text available
                resultBitmap = createMarkerIcon(false, false, null, null, _state, _vehicleDirection);
            }
        } else {
            resultBitmap = createMarkerIcon(false, false, null, null, _state, _vehicleDirection);
        }
        return resultBitmap;
    }

    /**
     * The drawable comes from the state code and is rotated and scaled by 1.08. Text is then
     * painted onto that rotated copy, so the label stays upright while the vehicle turns. The
     * label is drawn only when showContent is true and line one has text.
     */
    protected Bitmap createMarkerIcon(Boolean showContent, Boolean showAsTwoLine, String markerText_line1, String markerText_line2, Integer _state, float _vehicleDirection) {
        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        myOptions.inMutable = true;
        Bitmap _tmpBitmap = BitmapFactory.decodeResource(mContext.getResources(), VehicleStateColorWithDirection.getColorDrawableByStateCode(_state), myOptions);
        Bitmap _tempVehicleBitmap = rotateAndScaleBitmap(_tmpBitmap, _vehicleDirection, 1.08f);
        if (showContent && markerText_line1!=null && markerText_line1.trim().length()>0) {
            // The sizes below are in dp. At density 2.0, round is 2, rectPaddingTop is 14,
            // textPaddingTop is 6 and the font is 19 px.
            float scale = mContext.getResources().getDisplayMetrics().density;
            //rectangle with borders and fill color
            int round = (int) (1 * scale);
            int rectPaddingTop = (int) (7 * scale);//7
            int textPaddingTop = (int) (3 * scale);//3
            //if text length more than 10 chars then cut from character #10 and add '...'
            String strMarkerText = markerText_line1;
            // For example, "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...", which is 13 characters.
            if (markerText_line1.length() > 10) //char limit control
                strMarkerText = markerText_line1.substring(0, 10) + "...";

            Canvas canvas = new Canvas(_tempVehicleBitmap); //edit vehicle image and overlap text
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.BLACK); //Text Color
            int fontSize = (int) (9.5 * scale);
            textPaint.setTextSize(fontSize); //Text Size
            Rect textBox = new Rect();
            textPaint.getTextBounds(strMarkerText, 0, strMarkerText.length(), textBox); //Measuring text size
            //If text is longer than vehicle image then change the textsize to fit
            if (textBox.width() >= canvas.getWidth()) {
                int calculated_fontSize = (int) (9 * scale);
                textPaint.setTextSize(calculated_fontSize); //Text Size
                textBox = new Rect();
                textPaint.getTextBounds(strMarkerText, 0, strMarkerText.length(), textBox); //Measuring text size
            }
            // Centres the text horizontally. For example, a canvas 60 px wide and text 40 px wide
            // give 10. This goes negative when the text is wider than the canvas.
            int startX = (canvas.getWidth() - textBox.width()) / 2;
            // The box goes at the top only when the heading is strictly between 0 and 359. A
            // heading of exactly 0, of 359 or more, or below 0 puts it at the bottom.
            if (_vehicleDirection>0 && _vehicleDirection<359) { //vehicle label at the top of vehicle
                /**draw a rectangle which includes vehicleLabel and speed/stopDuration text*/
                Paint bgPaint = new Paint();
                bgPaint.setAntiAlias(true);
                bgPaint.setColor(Color.BLACK);
                bgPaint.setStyle(Paint.Style.FILL);
                if (showAsTwoLine) { //double lines
                    // The black box is drawn first and the white box is inset by round, leaving a
                    // black border about 1 dp wide. With h=14, pad=14 and round=2, the two-line
                    // black box is 60 px tall and the white one runs from 2 to 56.
                    RectF rect = new RectF(0, 0, canvas.getWidth(), ((textBox.height() + rectPaddingTop + round)*2));
                    canvas.drawRoundRect(rect, round, round, bgPaint);
                } else { //single line
                    RectF rect = new RectF(0, 0, canvas.getWidth(), (textBox.height() + rectPaddingTop + round));
                    canvas.drawRoundRect(rect, round, round, bgPaint);
                }
                Paint whitePaint = new Paint();
                whitePaint.setAntiAlias(true);
                whitePaint.setColor(Color.WHITE);
                whitePaint.setStyle(Paint.Style.FILL);
                if (showAsTwoLine) { //double lines
                    RectF whiterect = new RectF(round + 0, round, canvas.getWidth() - round, ((textBox.height() + rectPaddingTop)*2));
                    canvas.drawRoundRect(whiterect, round, round, whitePaint);
                } else { //single line
                    RectF whiterect = new RectF(round + 0, round, canvas.getWidth() - round, (textBox.height() + rectPaddingTop));
                    canvas.drawRoundRect(whiterect, round, round, whitePaint);
                }
                canvas.drawText(strMarkerText, startX, textPaddingTop + rectPaddingTop + round, textPaint);
                if (showAsTwoLine) {
                    canvas.drawText(markerText_line2, startX, (textPaddingTop + rectPaddingTop + round) * 2, textPaint);
                }
            } else { //vehicle label at the bottom of vehicle
                /**draw a rectangle which includes vehicleLabel and speed/stopDuration text*/
                Paint bgPaint = new Paint();
                bgPaint.setAntiAlias(true);
                bgPaint.setColor(Color.BLACK);
                bgPaint.setStyle(Paint.Style.FILL);

                if (showAsTwoLine) { //double lines
                    // The bottom box grows upward from the image's lower edge: h+pad tall for one
                    // line, twice that for two.
                    RectF rect = new RectF(0, canvas.getHeight() - ((textBox.height() + rectPaddingTop)*2), canvas.getWidth(), canvas.getHeight());
                    canvas.drawRoundRect(rect, round, round, bgPaint);
                } else { //single line
                    RectF rect = new RectF(0, canvas.getHeight() - textBox.height() - rectPaddingTop, canvas.getWidth(), canvas.getHeight());
                    canvas.drawRoundRect(rect, round, round, bgPaint);
                }
                Paint whitePaint = new Paint();
                whitePaint.setAntiAlias(true);
                whitePaint.setColor(Color.WHITE);
                whitePaint.setStyle(Paint.Style.FILL);
                if (showAsTwoLine) { //double lines
                    // As at the top, the white box is inset by round on every side, so a black
                    // frame stays visible.
                    RectF whiterect = new RectF(round + 0, canvas.getHeight() - ((textBox.height() + rectPaddingTop)*2) + round, canvas.getWidth() - round, canvas.getHeight() - round);
                    canvas.drawRoundRect(whiterect, round, round, whitePaint);
                } else { //single line
                    RectF whiterect = new RectF(round + 0, canvas.getHeight() - textBox.height() - rectPaddingTop + round, canvas.getWidth() - round, canvas.getHeight() - round);
                    canvas.drawRoundRect(whiterect, round, round, whitePaint);
                }
                // The second line always sits on the lowest baseline, and the first moves up by
                // h+pad when there are two lines. With height 100, h=14, pad=14 and tp=6, one line
                // has baseline 92, and two lines have 64 and 92.
                canvas.drawText(strMarkerText, startX, canvas.getHeight() - textBox.height() + textPaddingTop - (showAsTwoLine ? textBox.height() + rectPaddingTop : 0), textPaint);
                if (showAsTwoLine) {
                    canvas.drawText(markerText_line2, startX, canvas.getHeight() - textBox.height() + textPaddingTop, textPaint);
                }
            }
        }
        // Frees the decoded image's pixels. Only the rotated copy is returned.
        _tmpBitmap.recycle();
        return _tempVehicleBitmap;
    }

    /**Rotate and scale bitmap image*/
    public static Bitmap rotateAndScaleBitmap(Bitmap src, float degree, float scale) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // Rotation comes before scaling, both about the origin. createBitmap then sizes the output
        // to the transformed bounds, so a diagonal heading gives a larger bitmap than 0° does. The
        // source is recycled, so the caller must not draw it again.
        matrix.postRotate(degree);
        matrix.postScale(scale, scale);
        // create and return rotated bitmap image
        Bitmap _tmpBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        src.recycle();
        return _tmpBitmap;
    }


    /**
     * Socket operations
     */
    @Override
    public void openSocket() {
        // A fresh SocketOperations is made on every call. The setup runs inside the connection
        // callback, not right away.
        mSocketOperations = new SocketOperations();
        mSocketOperations.getSocketConnection(new Runnable() {
            @Override
            public void run() {
                // Clearing first means this presenter is the only listener left on the shared
                // helper. The same is done for the vehicle operations below.
                mSocketOperations.clearSocketListener();
                mSocketOperations.setSocketListener(MapGeneralPresenterImpl.this);
                // Opens only when not already connected, so an existing connection is reused.
                if (!mSocketOperations.isConnected()){
                    mSocketOperations.openSocket();
                }
                mVehicleOperations4Socket = new SocketOperations.VehicleOperations4Socket();
                mVehicleOperations4Socket.clearVehicleOperationsListener();
                mVehicleOperations4Socket.setVehicleOperationsListener(MapGeneralPresenterImpl.this);
                Log.d(TAG,"open socket is sent");
            }
        });
    }

    /**
     * Errors are logged and sent to Crashlytics instead of being thrown. This includes the
     * NullPointerException raised when the socket has already been dropped.
     */
    protected void closeSocket(){
        try {
            mSocketOperations.closeSocket();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            crashlytics.recordException(ex);
        }
    }

    /**
     * Runs from onSocketConnect. The user and company ids are stored as strings and parsed here,
     * so a non-numeric value throws NumberFormatException, which is caught by the caller.
     */
    private void registerSocket() {
        JsonObject registerInfo = new JsonObject();
        registerInfo.addProperty("userId", Integer.valueOf(Prefs.getUserId(mContext)));
        registerInfo.addProperty("companyId", Integer.valueOf(Prefs.getCompanyId(mContext)));
        registerInfo.addProperty("server", Prefs.getUserSystemName(mContext));
        // Sets the fixed value "tracking.map" for the "state" field of the register message.
        registerInfo.addProperty("state", "tracking.map");
        //logged before the access token is added so the token stays out of the log
        Log.d(TAG, "register socket message is:"+registerInfo.toString());
        registerInfo.addProperty("accessToken", Prefs.getToken(mContext));
        try {
            mSocketOperations.registerSocket(registerInfo);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            crashlytics.recordException(e);
        }
    }

    /**
     * When no vehicle list is held yet, this only asks for one. The reply comes back through
     * realVehicleListIsReady, which does the registering.
     */
    private void getVehicleListAndMuRegister2Socket() {
        if (realVehicleList == null || realVehicleList.size() <= 0){
            Log.d(TAG,"realVehicleList is empty and heading to getVehicleList4Socket");
            mVehicleOperations4Socket.getVehicleList4Socket();
            return;
        }
        socketMuRegister();
    }

    /**
     * Sends one vendorCode/networkId pair per held vehicle under "vehicles". With a null socket or
     * an empty list it only logs.
     */
    private void socketMuRegister() {
        Log.d(TAG,"socketMuRegister t1");
        if (mSocketOperations == null) return;
        Log.d(TAG,"mSocketOperations is not null");
        //muRegister
        if (realVehicleList != null && realVehicleList.size() > 0){
            Log.d(TAG,"socketMuRegister t2");
            Log.d(TAG,"realVehicleList is ready & full");
            JsonArray networkArray = new JsonArray();
            for (VehicleTreeResponse item: realVehicleList) {
                JsonObject register = new JsonObject();
                register.addProperty("vendorCode", item.getVendorCode());
                register.addProperty("networkId",item.getNetworkId());
                networkArray.add(register);
            }
            JsonObject muRegister = new JsonObject();
            muRegister.add("vehicles", networkArray);
            Log.d(TAG,muRegister.toString());
            mSocketOperations.muRegister(muRegister);
        }else if (realVehicleList == null){
            Log.d(TAG,"realVehicleList is null");
        }else if (realVehicleList.size() == 0){
            Log.d(TAG,"realVehicleList is empty");
        }
    }

    @Override
    public void socketMuUnregister() {
        if (mSocketOperations == null) return;

        if (realVehicleList != null && realVehicleList.size() > 0){
            JsonArray networkArray = new JsonArray();
            for (VehicleTreeResponse item: realVehicleList) {
                JsonObject register = new JsonObject();
                register.addProperty("vendorCode", item.getVendorCode());
                register.addProperty("networkId",item.getNetworkId());
                networkArray.add(register);
            }
            JsonObject muRegister = new JsonObject();
            muRegister.add("vehicles", networkArray);
            Log.d(TAG,muRegister.toString());
            mSocketOperations.muUnregister(muRegister);
        }
    }

    /**
     * Converts the org.json object to Gson by serialising it to a string and parsing that string
     * back.
     */
    private SocketVehicleData getSocketVehicleDataFromJson(JSONObject socketResponseObject) {
        Gson gson = new Gson();
        String _tmpstr = socketResponseObject.toString();
        JsonElement socketResponseJson = new JsonParser().parse(_tmpstr);
        return gson.fromJson(socketResponseJson,SocketVehicleData.class);
    }

    /**Socket Listener Types*/
    @Override
    public void onSocketConnect() {
        Log.d(TAG,"Socket is connected");
        try {
            registerSocket();
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
            crashlytics.recordException(e);
        }
    }

    @Override
    public void onSocketConnectError() { //onSocketConnectError
        Log.d(TAG,"Socket connection error");
        try {
            mSocketOperations.closeSocket();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            crashlytics.recordException(ex);
        }
    }

    @Override
    public void onSocketDisconnect() {//onSocketDisconnect
        Log.d(TAG,"Socket is disconnected");
        if (mSocketOperations != null){
            mSocketOperations.clearSocketListener();
            mVehicleOperations4Socket.clearVehicleOperationsListener();
            mVehicleOperations4Socket = null;
            mSocketOperations = null;
        }
    }

    @Override
    public void onSocketRegister(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketRegister");
        Log.d(TAG,socketResponseObject.toString());
        getVehicleListAndMuRegister2Socket();
    }

    @Override
    public void onSocketRegisterFailed(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketRegisterFailed");
        Log.d(TAG,socketResponseObject.toString());
        closeSocket();
    }

    @Override
    public void onSocketMuRegister(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketMuRegister");
        Log.d(TAG,socketResponseObject.toString());
    }

    @Override
    public void onSocketMuRegisterFailed(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketMuRegisterFailed");
        Log.d(TAG,socketResponseObject.toString());
        closeSocket();
    }

    @Override
    public void onSocketMuUnregister(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketMuUnregister");
        Log.d(TAG,socketResponseObject.toString());
        closeSocket();
    }

    @Override
    public void onSocketMuUnregisterFailed(JSONObject socketResponseObject) {
        Log.d(TAG,"inside onSocketMuUnregisterFailed");
        Log.d(TAG,socketResponseObject.toString());
        closeSocket();
    }

    @Override
    public void onSocketVehicleLocationChanged(JSONObject socketResponseObject) {
        SocketVehicleData socketVehicleData = getSocketVehicleDataFromJson(socketResponseObject);
        if (socketVehicleData != null && socketVehicleData.latitude != null && socketVehicleData.longtitude != null && socketVehicleData.state != null) {
            Log.d(TAG, "socketVehicleData is coming:");
            Log.d(TAG, socketVehicleData.toString());
            updateVehicleLocationOnMap(socketVehicleData);
        }
    }

    @Override
    public void realVehicleListIsReady() {
        Log.d(TAG,"inside realVehicleListIsReady");
        HashMap<String, VehicleTreeResponse> realVehicleHashMap = SocketOperations.VehicleOperations4Socket.getRealVehicleHashMap();
        Log.d(TAG,realVehicleHashMap.toString());
        //filter vehicles
        realVehicleList = filterSocketVehicleList(realVehicleHashMap);
        socketMuRegister();
    }

    /**
     * Marker keys are turned into strings to match the string keys of the vehicle map. For
     * example, markers {12, 40} and vehicles {"12", "7"} leave only "12". retainAll works on the
     * key-set view, so it removes entries from the map that was passed in.
     */
    private ArrayList<VehicleTreeResponse> filterSocketVehicleList(HashMap<String, VehicleTreeResponse> realVehicleHashMap) {
        Set<Integer> actualMarkersHashMapKeyList = getMarkerHashMap().keySet();
        Set<String> filterKeyList = new HashSet<>();
        for (Integer item: actualMarkersHashMapKeyList) {
            filterKeyList.add(String.valueOf(item));
        }
        //Filter the RealVehicleHashMap with the muIds of the current markers
        realVehicleHashMap.keySet().retainAll(filterKeyList);
        //Get list from HashMap
        return new ArrayList<>(realVehicleHashMap.values());
    }

    /**
     * Returns without acting. As a protected method, it is where a subclass can apply a parsed
     * socket update to the markers.
     */
    protected void updateVehicleLocationOnMap(SocketVehicleData socketVehicleData){
        return;
    }

    /**
     * Moves the marker from its current position to the target over 500 ms, using the animator's
     * default interpolator and the straight-line evaluator below.
     */
    protected void animateMarker(final Marker marker, LatLng targetPosition) {
        LatLng markerPosition = marker.getPosition();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new LatLngEvaluator(),markerPosition,targetPosition);
        valueAnimator.setDuration(500); //updatetime
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // marker is a final captured parameter, so this check guards against a null passed
                // into animateMarker.
                if (marker != null){
                    LatLng target = (LatLng) animation.getAnimatedValue();
                    marker.setPosition(target);
                }
            }
        });
        valueAnimator.start();
    }

    /**Latlng evaluator for animation*/
    protected class LatLngEvaluator implements TypeEvaluator<LatLng> {
        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            double lat = startValue.latitude + (endValue.latitude - startValue.latitude)*fraction;
            double lng = startValue.longitude + (endValue.longitude - startValue.longitude)*fraction;
            return  new LatLng(lat, lng);
        }
    }

    @Override
    public TileProvider getIxralinTileProvider(){
        // Serves 256-px tiles, with the format filled in zoom, x, y order.
        TileProvider tileProvider = new UrlTileProvider(256, 256) {

            @Override
            public URL getTileUrl(int x, int y, int z) {
                String osUrl = "http://tiles.example/maps/v3/street/standard/%d/%d/%d.png";
                String s = String.format(osUrl, z, x, y);

                // Returning null for zoom outside 0–19 tells UrlTileProvider there is no tile
                // there.
                if (!checkTileExists(x, y, z)) {
                    return null;
                }

                try {
                    return new URL(s);
                } catch (MalformedURLException e) {
                    // The format string is fixed, so a malformed URL can only be a programming
                    // error, and it is raised as AssertionError.
                    throw new AssertionError(e);
                }
            }

            private boolean checkTileExists(int x, int y, int zoom) {
                int minZoom = 0;
                int maxZoom = 19;
                return zoom >= minZoom && zoom <= maxZoom;
            }
        };
        return tileProvider;
    }
    @Override
    public TileProvider getOsmTileProvider() {
        // Same 256-px pattern as getIxralinTileProvider, using the OpenStreetMap tile server with
        // the same 0–19 zoom limit.
        TileProvider tileProvider = new UrlTileProvider(256, 256) {

            @Override
            public URL getTileUrl(int x, int y, int z) {
                String osUrl = "https://tile.openstreetmap.de/%d/%d/%d.png";
                String s = String.format(osUrl, z, x, y);

                if (!checkTileExists(x, y, z)) {
                    return null;
                }

                try {
                    return new URL(s);
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }
            }

            private boolean checkTileExists(int x, int y, int zoom) {
                int minZoom = 0;
                int maxZoom = 19;
                return zoom >= minZoom && zoom <= maxZoom;
            }
        };
        return  tileProvider;
    }
    @Override
    public TileProvider getGoogleSatelliteTileProvider(){
        TileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                // Zoom, x and y are passed as query parameters. Every request is logged before the
                // zoom check.
                String osUrl = "http://mt0.google.com/vt/lyrs=y&z=%d&x=%d&y=%d&scale=3";
                String s = String.format(osUrl, z, x, y);
                Log.d(TAG, "Google Satellite Tile Requested: "+s);

                if (!checkTileExists(x, y, z)) {
                    return null;
                }
                try {
                    return new URL(s);
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }
            }

            private boolean checkTileExists(int x, int y, int zoom) {
                int minZoom = 0;
                int maxZoom = 19;
                return zoom >= minZoom && zoom <= maxZoom;
            }
        };
        return  tileProvider;
    }

    @Override
    public void getMapTileType(){
        int mapType = Prefs.getInt(mContext,"map_type");
        boolean mapShowTraffic = Prefs.getMapShowTraffic(mContext);
        mView.applyMapTileType(mapType);
        mView.applyShowTraffic(mapShowTraffic);
    }
}
