/*
 * Manages one socket.io connection for the app. getSocketConnection asks the server, through
 * NetworkManager, for a websocket host and path, builds the socket from the reply and then runs
 * the stored callback. After that, openSocket or openReportSocket attach event handlers and
 * connect. The emit methods send register and mu requests over that same socket, and each incoming
 * event is passed on to whichever of the two listener fields is set. The nested
 * VehicleOperations4Socket class separately loads the vehicle tree and keeps its childless nodes
 * in static collections shared by every instance.
 */
package com.ixralin.socket;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.VehicleTreeResponse;
import com.ixralin.pojos.WebSocketAddressResponse;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.Prefs;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocketOperations {

    /**
     * Receives connection, register, mu and vehicle-location events; only one listener is held, so
     * a later setSocketListener replaces the earlier one.
     */
    private SocketListener mSocketListener;
    /**
     * Receives connection, register and report-state events, independently of mSocketListener, so
     * both can be told about the same connection event.
     */
    private SocketReportListener mSocketReportListener;
    /**
     * Null until the websocket address request succeeds, and replaced by a new socket object on
     * each later successful reply; open, register and muRegister need it set.
     */
    private Socket mSocket;
    private static SocketOperations instance = null;
    private static final String TAG = "SocketOperations";
    /**
     * Kept across calls, so a later getSocketConnection(null) reuses the last callback that was
     * passed.
     */
    private Runnable connectedCallback;


    /**
     * Handles the asynchronous reply to getWebSocketAddress; mSocket is assigned only on success.
     */
    private Callback<WebSocketAddressResponse> webSocketAddressResponseCallback = new Callback<WebSocketAddressResponse>() {

        @Override
        public void success(WebSocketAddressResponse webSocketAddressResponse, Response response) {
            Log.d(TAG, "inside webSocketAddressResponseCallback success");
            try {
                // Both the socket.io path and the host come from the server reply, so the client
                // connects to whatever endpoint the server names.
                IO.Options options = new IO.Options();
                String path = webSocketAddressResponse.getPath();
                options.path = path;
                String host = webSocketAddressResponse.getHost();
                // Creates the socket object without connecting it; connecting happens later in
                // openSocket or openReportSocket.
                mSocket = IO.socket(host, options);
                // Runs only after mSocket is set, so the callback can go on to call openSocket or
                // registerSocket on the new socket.
                if (connectedCallback != null) {
                    connectedCallback.run();
                }
            } catch (URISyntaxException e) {
                Log.e(TAG, e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
                // A malformed host is logged and recorded, then aborts with an unchecked
                // exception, and the connected callback is not run.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure mSocket keeps its previous value, null on first use, and the connected
            // callback is not run.
            Log.e(TAG, String.valueOf(error.getMessage()));
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    };


    public void getSocketConnection(Runnable callback) {

        // A null callback leaves any previously stored callback in place.
        if (callback != null) {
            this.connectedCallback = callback;
        }

        String serverName = Prefs.getUserServerName(FiloturkApp.getContext());
        int companyId = Prefs.getCompanyId(FiloturkApp.getContext());

        NetworkManager networkManager = NetworkManager.get();

        Log.d(TAG, "serverName: " + serverName);

        // serverName must be non-null because equals is called on it; only the exact value TEST
        // selects the test websocket endpoint.
        if (serverName.equals("TEST")) {
            networkManager.resetBaseEndpointToTestWebSocketEndpointUrl();
        } else {
            networkManager.resetBaseEndpointToWebSocketEndpointUrl();
        }

        try {
            // The reply arrives through webSocketAddressResponseCallback; this catch covers only
            // exceptions thrown while issuing the request.
            networkManager.getWebSocketAddress(serverName, companyId, webSocketAddressResponseCallback);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    public void openSocket() {
        try {

            // Handlers are registered before connect() so that no early connect or error event
            // arrives with nothing attached.
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            // A connect timeout is reported through the same handler as a connect error.
            mSocket.on("connect_timeout", onConnectError);
            mSocket.on("onRegister", onRegister);
            mSocket.on("onRegisterFailed", onRegisterFailed);
            mSocket.on("onMuRegister", onMuRegister);
            mSocket.on("onMuRegisterFailed", onMuRegisterFailed);
            mSocket.on("onMuUnregister", onMuUnregister);
            mSocket.on("onMuUnregisterFailed", onMuUnregisterFailed);
            mSocket.on("VehicleLocationChanged", vehicleLocationChangedListener);
            mSocket.connect();

        } catch (Exception e) {
            // Reached, for example, when mSocket is still null because no address reply has
            // succeeded yet.
            System.out.println("inside SocketOperations.openSocket() ");
            Log.e(TAG, e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void closeSocket() {
        try {
            // off is given the same listener instances that openSocket registered, since removal
            // matches by listener object; replacing those fields would leave the old handlers
            // attached.
            mSocket.disconnect();

            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("onRegister", onRegister);
            mSocket.off("onRegisterFailed", onRegisterFailed);
            mSocket.off("onMuRegister", onMuRegister);
            mSocket.off("onMuRegisterFailed", onMuRegisterFailed);
            mSocket.off("onMuUnregister", onMuUnregister);
            mSocket.off("onMuUnregisterFailed", onMuUnregisterFailed);
            mSocket.off("VehicleLocationChanged", vehicleLocationChangedListener);

        } catch (Exception e) {
            System.out.println("inside SocketOperations.closeSocket() ");
            Log.e(TAG, e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    // SOCKET EMIT OPERATIONS
    public void registerSocket(JsonObject jsonObject) {
        // mSocket must already exist; this method has no null check, so calling it before the
        // address reply succeeds throws.
        Log.d(TAG, "inside register");
        Log.d(TAG, jsonObject.toString());
        mSocket.emit("register", jsonObject);
    }

    public void openReportSocket() {

        // Registers only the handlers the report flow needs, plus ReportRequestStateChanged.
        // Unlike openSocket there is no try block, so a null mSocket throws to the caller, and no
        // connect_timeout handler is added.
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on("onRegister", onRegister);
        mSocket.on("onRegisterFailed", onRegisterFailed);
        mSocket.on("ReportRequestStateChanged", reportRequestStateChanged);
        mSocket.connect();

    }

    public void closeReportSocket() {
        // Guarded, so closing before any socket exists does nothing.
        if (mSocket != null) {
            mSocket.disconnect();

            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off("onRegister", onRegister);
            mSocket.off("onRegisterFailed", onRegisterFailed);
            mSocket.off("ReportRequestStateChanged", reportRequestStateChanged);
        }
    }

    public void muRegister(JsonObject jsonObject) {
        // Not null-guarded, so it needs a socket that has already been built.
        mSocket.emit("muRegister", jsonObject);
    }

    public void muUnregister(JsonObject jsonObject) {
        if (mSocket != null) {
            // Skipped without error when no socket has been built yet.
            mSocket.emit("muUnregister", jsonObject);
        }
    }


    public boolean isConnected() {
        if (mSocket != null) {
            // A socket that exists but has not connected, or has been disconnected, also gives
            // false.
            return mSocket.connected();
        }
        return false;
    }


    // SOCKET ON LISTENERS
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Both listeners are notified independently; when either is null, that side simply
            // does not receive the event.
            if (mSocketListener != null) {
                mSocketListener.onSocketConnect();
            }
            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketConnect();
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            Log.d(TAG, "inside onDisconnect");
            if (mSocketListener != null) {
                mSocketListener.onSocketDisconnect();
            }

            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketDisconnect();
            }
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mSocketListener != null) {
                mSocketListener.onSocketConnectError();
            }

            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketConnectError();
            }

            // Each argument is logged with its class, and EngineIOException arguments also print
            // their stack trace.
            for (Object arg : args) {
                if (arg instanceof EngineIOException) {
                    EngineIOException errorEvent = ((EngineIOException) arg);
                    errorEvent.printStackTrace();
                }
                Log.d(TAG, arg.getClass().toString() + " " + arg.toString());
            }
        }
    };

    private Emitter.Listener onRegister = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onRegister");
            // Assumes the server sends at least one argument and that it is an org.json
            // JSONObject; otherwise the index or the cast throws inside the handler.
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketRegister(jsonObject);
            }
            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketRegister(jsonObject);
            }
        }
    };
    private Emitter.Listener onRegisterFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onRegisterFailed");
            // Relies on the same single JSONObject argument as onRegister.
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketRegisterFailed(jsonObject);
            }
            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketRegisterFailed(jsonObject);
            }
        }
    };

    private Emitter.Listener reportRequestStateChanged = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Report state changes go only to the report listener, never to mSocketListener.
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketReportListener != null) {
                mSocketReportListener.onSocketReportRequestStateChanged(jsonObject);
            }
        }
    };

    private Emitter.Listener onMuRegister = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onMuRegister");
            // Mu register and unregister replies, and their failures, go only to mSocketListener.
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketMuRegister(jsonObject);
            }
        }
    };

    private Emitter.Listener onMuRegisterFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onMuRegisterFailed");
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketMuRegisterFailed(jsonObject);
            }
        }
    };

    private Emitter.Listener onMuUnregister = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onMuUnregister");
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketMuUnregister(jsonObject);
            }
        }
    };

    private Emitter.Listener onMuUnregisterFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "inside onMuUnregisterFailed");
            JSONObject jsonObject = (JSONObject) args[0];

            if (mSocketListener != null) {
                mSocketListener.onSocketMuUnregisterFailed(jsonObject);
            }
        }
    };

    // SOCKET EVENT LISTENERS
    private Emitter.Listener vehicleLocationChangedListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Location updates reach only mSocketListener; the report listener has no matching
            // callback.
            JSONObject jsonObject = (JSONObject) args[0];
            if (mSocketListener != null) {
                mSocketListener.onSocketVehicleLocationChanged(jsonObject);
            }
        }
    };


    public void setSocketListener(SocketListener socketListener) {
        // Replaces any current listener; clearSocketListener sets it to null, after which these
        // events are dropped.
        this.mSocketListener = socketListener;
    }

    public SocketListener getSocketListener() {
        return this.mSocketListener;
    }

    public void clearSocketListener() {
        setSocketListener(null);
    }

    /**
     * Each method matches one handler above, and the JSONObject it receives is the first argument
     * of that server event.
     */
    public interface SocketListener {
        public void onSocketConnect();

        public void onSocketDisconnect();

        public void onSocketConnectError();

        public void onSocketRegister(JSONObject jsonObject);

        public void onSocketRegisterFailed(JSONObject jsonObject);

        public void onSocketMuRegister(JSONObject jsonObject);

        public void onSocketMuRegisterFailed(JSONObject jsonObject);

        public void onSocketMuUnregister(JSONObject jsonObject);

        public void onSocketMuUnregisterFailed(JSONObject jsonObject);

        public void onSocketVehicleLocationChanged(JSONObject jsonObject);
    }


    public void setSocketReportListener(SocketReportListener socketListener) {
        // Replaces any current report listener; null stops report events from being delivered.
        this.mSocketReportListener = socketListener;
    }

    public SocketReportListener getSocketReportListener() {
        return this.mSocketReportListener;
    }

    public void clearSocketReportListener() {
        setSocketReportListener(null);
    }

    /**
     * A smaller set used by the report flow: connection events, register results and report state
     * changes.
     */
    public interface SocketReportListener {
        public void onSocketConnect();

        public void onSocketRegister(JSONObject jsonObject);

        public void onSocketDisconnect();

        public void onSocketConnectError();

        public void onSocketRegisterFailed(JSONObject jsonObject);

        public void onSocketReportRequestStateChanged(JSONObject jsonObject);
    }


    /**
     * The static collections are shared by every instance, while the flattened list and the
     * listener belong to each instance.
     */
    public static class VehicleOperations4Socket {

        private VehicleOperationsListener mVehicleOperationsListener;
        /**
         * Filled once and then reused: while it is non-empty, getVehicleList4Socket skips the
         * network request.
         */
        private static ArrayList<VehicleTreeResponse> realVehicleList = new ArrayList<>();
        /**
         * Rebuilt from realVehicleList on every getRealVehicleHashMap call.
         */
        private static HashMap<String, VehicleTreeResponse> realVehicleHashMap = new HashMap<>();
        /**
         * Every node of the tree in visiting order, with parents placed before their children.
         */
        private ArrayList<VehicleTreeResponse> flattenedVehicleList = new ArrayList<>();

        public interface VehicleOperationsListener {
            public void realVehicleListIsReady();
        }

        public void getVehicleList4Socket() {

            NetworkManager networkManager = NetworkManager.get();

            // The cached path calls the listener without a null check, so a listener must be set
            // before calling this method.
            if (realVehicleList != null && realVehicleList.size() > 0) {
                Log.d(TAG, "realVehicleList is already filled");
                Log.d(TAG, realVehicleList.toString());
                mVehicleOperationsListener.realVehicleListIsReady();

            } else {
                // The listener is notified only from findVehiclesInVehicleList after a successful
                // reply; on failure nothing is called back.
                networkManager.getVehicleTree(Prefs.getToken(FiloturkApp.getContext()), new Callback<BaseResponse<List<VehicleTreeResponse>>>() {
                    @Override
                    public void success(BaseResponse<List<VehicleTreeResponse>> listBaseResponse, Response response) {
                        // Assumes the result list is an ArrayList at runtime; any other List
                        // implementation makes this cast throw.
                        ArrayList<VehicleTreeResponse> vehicleTree = (ArrayList<VehicleTreeResponse>) listBaseResponse.getResult();
                        Log.d(TAG, "VehicleTree Success");
                        findVehiclesInVehicleList(vehicleTree, false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "VehicleTree Failure");

                    }
                });

            }
        }


        /**
         * Flattens the vehicle tree and collects the nodes without children into the real vehicle list.
         *
         * @param vehicleTree the nodes to walk
         * @param isChild     true for recursive calls on child nodes
         */

        private void findVehiclesInVehicleList(ArrayList<VehicleTreeResponse> vehicleTree, Boolean isChild) {

            // Depth-first walk that adds each node before its children. For example, A with
            // children B and C, where C has child D, yields A, B, C, D.
            for (VehicleTreeResponse vehicle : vehicleTree) {
                flattenedVehicleList.add(vehicle);
                if (vehicle.getChildren() != null) {
                    findVehiclesInVehicleList(vehicle.getChildren(), true);
                }
            }

            // Only the outermost call selects leaves, after the whole tree has been flattened.
            // Continuing the example, B and D become real vehicles, while A and C do not.
            if (!isChild) {
                for (VehicleTreeResponse vehicleTreeResponse : flattenedVehicleList) {
                    // Only a null children list counts as a leaf; an empty but non-null list does
                    // not.
                    if (vehicleTreeResponse.getChildren() == null) {
                        realVehicleList.add(vehicleTreeResponse);
                    }
                }

                // When no leaves are found, no notification is sent, so the listener is not
                // called.
                if (realVehicleList.size() > 0) {
                    if (mVehicleOperationsListener != null) {
                        mVehicleOperationsListener.realVehicleListIsReady();
                    }
                }
            } else {
                Log.d(TAG, "Recursive Loop is continuing");
            }
        }

        public static ArrayList<VehicleTreeResponse> getRealVehicleList() {
            // Returns the shared static list itself, so callers see later additions and any change
            // they make affects every instance.
            return realVehicleList;
        }

        public static HashMap<String, VehicleTreeResponse> getRealVehicleHashMap() {

            // Cleared first so vehicles no longer in realVehicleList drop out. The same map object
            // is returned each time, so a map held from an earlier call changes too.
            realVehicleHashMap.clear();

            for (VehicleTreeResponse vehicleTreeResponse : realVehicleList) {
                String vehicleId = vehicleTreeResponse.getId();
                // Keyed by id; if two vehicles share an id, the one later in the list wins.
                realVehicleHashMap.put(vehicleId, vehicleTreeResponse);
            }
            return realVehicleHashMap;
        }

        public void setVehicleOperationsListener(VehicleOperationsListener vehicleOperationsListener) {
            this.mVehicleOperationsListener = vehicleOperationsListener;
        }

        public VehicleOperationsListener getVehicleOperationsListener() {
            return this.mVehicleOperationsListener;
        }

        public void clearVehicleOperationsListener() {
            setVehicleOperationsListener(null);
        }
    }
}
