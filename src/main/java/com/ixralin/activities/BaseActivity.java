/*
 * Base for activities that host one fragment container. onCreate seeds the container with the
 * subclass's getInitFragment, and later fragments are swapped in through changeFragment or stacked
 * through changeFragmentWithoutRemove. One fragment manager, captured at construction, drives
 * every transaction and back press. Two asynchronous tree requests feed the left menu: their
 * parsers rebuild the static lists in LeftMenuContentsContainer and a leveled MenuItem tree, then
 * release the progress indicator and fire the single ready listener, and ListAdapter renders that
 * tree. While the activity is resumed, local push broadcasts become a toast plus a notification,
 * and location permission results run a stored callback.
 */
package com.ixralin.activities;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixralin.R;
import com.ixralin.common.util.DriverName;
import com.ixralin.common.util.Filo;
import com.ixralin.common.util.Group;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.common.util.VehicleName;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.enums.MapTagType;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.MenuItem;
import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.AlertUtils;
import com.ixralin.utils.CommonUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.utils.VisibilityManager;
import com.ixralin.views.LevelBeamView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListAdapter;
import pl.melraro.multilevellistview.MultiLevelListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Abstract activity class,
 * You have to extend this class and create your activities.
 * Every activity must have a {@link #getInitFragment()} implementation, which supplies the
 * first fragment shown in the fragment container.
 */
public abstract class BaseActivity extends AppCompatActivity{

    private static final String TAG = "BaseActivity";

    /**
     * Taken once in the constructor; every transaction, pop and back stack query in this class
     * goes through it.
     */
    private FragmentManager mFm;
    /**
     * Set by requestPermissionsForLocation and run only when the matching result grants the first
     * requested permission.
     */
    private Runnable locationPermissionSuccessCallback;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so pushes are
     * handled only while this activity is resumed.
     */
    private BroadcastReceiver mPushNotificationReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private InputMethodManager mInputMethodManager;
    /**
     * Held here only for subclasses through its getter and setter; nothing in this class reads it.
     */
    private MultiLevelListView mLeftMenu;
    /**
     * Single listener slot, so setting a new one replaces the old. It is invoked after each
     * vehicle or driver tree request ends, whether the request failed, the response was rejected
     * or parsing threw.
     */
    private ICallAfterReadyLeftMenu mICallAfterReadyLeftMenu;

    /** Lifecycle */

    public BaseActivity(){
        mFm = getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VisibilityManager.setIsVisible(true);
        // Registration lasts only until onPause, so a push broadcast sent while the activity is
        // paused is not handled by this receiver.
        mLocalBroadcastManager.registerReceiver(mPushNotificationReceiver, createPushNotificationIntentFilter());
    }

    @Override
    protected void onPause() {
        VisibilityManager.setIsVisible(false);
        // Unregisters before super.onPause, matching the registration made in onResume.
        mLocalBroadcastManager.unregisterReceiver(mPushNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's layout inflation through ViewPump, so
        // inflation interceptors registered with it apply to the views of every subclass.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onResume, which needs the receiver and the broadcast manager created
        // here.
        initializeMembers();

        // The first fragment is added with no back stack entry and no animation, so a back press
        // on it finds an empty stack and leaves the activity. A null fragment is ignored by
        // changeFragment and leaves the container empty.
        changeFragment(getInitFragment(), false, false, null);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Prefs.getLogin(this);
        Prefs.getPassword(this);

        // The info alert is launched only when there is no network and the application reports
        // that the alert has not been shown yet.
        if (!(CommonUtils.isNetworkAvailable(this)) && !FiloturkApp.isInfoAlertShown()) {
            InfoAlertActivity_.intent(this).alertType(0).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }

    }

    private void initializeMembers() {
        // Handler() binds to the looper of the calling thread, which is the main thread because
        // onCreate runs there, so PushReceiver posts its work back to the UI thread.
        mPushNotificationReceiver = new PushReceiver(new Handler(), this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private IntentFilter createPushNotificationIntentFilter() {
        // Only local broadcasts with exactly this action reach PushReceiver.
        return new IntentFilter("PushNotificationReceived");
    }

    /** Left Menu and related operations. */
    public interface ICallAfterReadyLeftMenu{
        void readyLeftMenuItem();
    }
    /**
     * Both tree parsers and both failure callbacks end here, so whoever waits on the left menu is
     * released in every outcome.
     */
    protected void callLeftMenuReady(){
        if(mICallAfterReadyLeftMenu != null){
            mICallAfterReadyLeftMenu.readyLeftMenuItem();
        }
    }

    /** Backstack operations*/
    @Override
    public void onBackPressed() {

        // popBackStack only queues the pop, so the count read next still includes the entry being
        // removed. Example: with one entry, the first press queues its removal and sees a count of
        // 1, so the activity stays; once the pop has run, the next press sees 0 and leaves.
        mFm.popBackStack();
        if (mFm.getBackStackEntryCount() == 0) {
            // Each BaseFragment in the manager is told about the back press before the activity
            // itself handles it.
            tellFragments();
            super.onBackPressed();
            // Must follow super.onBackPressed, which finishes the activity, so that the exit
            // transition is replaced by these two animations.
            overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
        }
    }

    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onBackPressed();
                }
            }
        }
    }

    public void goToTop(){
        // Pops up to and including the oldest entry. This clears the whole stack and returns to
        // the state before the first back-stacked transaction. The stack must hold at least one
        // entry, because getBackStackEntryAt(0) throws when it is empty.
        mFm.popBackStack(mFm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected abstract BaseFragment getInitFragment();

    /**
     * Replaces whatever fills the container: the current fragment is removed and the new one added
     * in a single transaction, so popping that entry undoes both steps and restores the previous
     * fragment.
     */
    public void changeFragment(Fragment fragment, boolean addToBackStack, boolean animate, AnimationDirection animationDirection){

        if(fragment == null)
            return;

        FragmentTransaction ft = mFm.beginTransaction();

        // setCustomAnimations takes enter, exit, popEnter and popExit in that order, so each
        // direction also defines the reverse motion played on pop. When animate is true the
        // direction must be non-null, since the switch reads it.
        if(animate){
            switch (animationDirection){
                case FROM_RIGHT_TO_LEFT:
                    ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_left, R.anim.in_from_right, R.anim.out_to_right);
                    break;
                case FROM_LEFT_TO_RIGHT:
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_left, R.anim.out_to_left);
                    break;
                case FROM_BOTTOM_TO_TOP:
                    ft.setCustomAnimations(R.anim.in_from_down, R.anim.out_to_down, R.anim.in_from_up, R.anim.out_to_up);
                    break;
                case FROM_TOP_TO_BOTTOM:
                    ft.setCustomAnimations(R.anim.in_from_up, R.anim.out_to_up, R.anim.in_from_down, R.anim.out_to_down);
                    break;
            }
        }

        // Without an entry the removal is permanent, and back presses cannot bring the previous
        // fragment back.
        if(addToBackStack)
            ft.addToBackStack(null);

        Fragment toBeReplaced;
        // findFragmentById returns the fragment most recently added to the container, and that is
        // the one removed.
        if ((toBeReplaced = mFm.findFragmentById(R.id.fragmentContainer)) != null) {
            ft.remove(toBeReplaced);
        }

        ft.add(R.id.fragmentContainer, fragment);
        // commit is asynchronous; callers that need the fragment in place at once can follow it
        // with executePendingTransactions.
        ft.commit();
    }

    /**
     * Adds the new fragment on top of whatever is already in the container, leaving the earlier
     * fragment attached with its views underneath.
     */
    public void changeFragmentWithoutRemove(Fragment fragment, boolean addToBackStack, boolean animate, AnimationDirection animationDirection){

        if(fragment == null)
            return;

        FragmentTransaction ft = mFm.beginTransaction();

        if(animate){
            switch (animationDirection){
                case FROM_RIGHT_TO_LEFT:
                    ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_left, R.anim.in_from_right, R.anim.out_to_right);
                    break;
                case FROM_LEFT_TO_RIGHT:
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_left, R.anim.out_to_left);
                    break;
                case FROM_BOTTOM_TO_TOP:
                    ft.setCustomAnimations(R.anim.in_from_down, R.anim.out_to_down, R.anim.in_from_up, R.anim.out_to_up);
                    break;
                case FROM_TOP_TO_BOTTOM:
                    ft.setCustomAnimations(R.anim.in_from_up, R.anim.out_to_up, R.anim.in_from_down, R.anim.out_to_down);
                    break;
            }
        }

        if(addToBackStack)
            ft.addToBackStack(null);

        // There is no remove step, so popping this entry only takes the new fragment away again.
        ft.add(R.id.fragmentContainer, fragment);
        ft.commit();
    }

    /** UI operatons */
    public void hideKeyboard(){
        // A focused view is needed for its window token; HIDE_NOT_ALWAYS keeps the keyboard up if
        // it was forced open.
        if(getCurrentFocus() != null)
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean executePendingTransactions(){
        // Runs queued commits and pops now rather than later on the main thread, and returns true
        // when anything ran.
        return mFm.executePendingTransactions();
    }

    public MultiLevelListView getmLeftMenu() {
        return mLeftMenu;
    }

    public void setmLeftMenu(MultiLevelListView mLeftMenu) {
        this.mLeftMenu = mLeftMenu;
    }

    public void callLeftMenuItems () {

        // The request is asynchronous. parseVehicleTreeJSON runs later on success, and on failure
        // the error is logged and waiting listeners and the progress indicator are released.
        NetworkManager.get().getVehicleTreeAsJson(Prefs.getToken(FiloturkApp.getContext()), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonElements, Response response) {

                Log.d(TAG, "VehicleTree Success");
                Log.d(TAG, jsonElements.toString());

                parseVehicleTreeJSON(jsonElements);

            }

            @Override
            public void failure(RetrofitError error) {

                Log.d(TAG, "VehicleTree Failure");
                Log.d(TAG, error.toString());
                callLeftMenuReady();
                ProgressUtils.hideProgressIfNeeded();

            }
        });

    }

    private void parseVehicleTreeJSON (JsonObject returnedJson) {

        try {

            // The Gson object is re-serialized into org.json so the tree can be walked key by key.
            // A missing key or a wrong type throws JSONException, which skips the rest of the
            // parse but still reaches the release calls at the end.
            JSONObject object = new JSONObject(returnedJson.toString());
            Boolean isSuccessful = object.getBoolean("success");
            // A false success flag leaves every container list untouched and shows the server
            // error alert instead.
            if (isSuccessful) {

                // Each list is replaced rather than cleared, so a second successful response
                // rebuilds them instead of appending; driversToSearch is emptied here as well.
                LeftMenuContentsContainer.vehicleNames = new ArrayList<>();
                LeftMenuContentsContainer.group = new ArrayList<>();
                LeftMenuContentsContainer.filoList = new ArrayList<>();
                LeftMenuContentsContainer.vehiclesToSearch = new ArrayList<>();
                LeftMenuContentsContainer.driversToSearch = new ArrayList<>();

                JSONArray resultArray = object.getJSONArray("result");

                Gson gson = new Gson();
                // TypeToken keeps the generic List<MenuItem> type so Gson can build the MenuItem
                // tree for the adapter. The loop below builds the flat group and search lists from
                // the same array.
                Type menuItemListType = new TypeToken<List<MenuItem>>(){}.getType();
                List<MenuItem> leftMenuTree = gson.fromJson(resultArray.toString(), menuItemListType);
                updateLevel(leftMenuTree, 0);
                LeftMenuContentsContainer.leftMenuList = leftMenuTree;

                // Top-level entries are fleets, their children are groups, and a group's children
                // are vehicles or nested groups of type "g". Each fleet adds one Filo, one group
                // list and one list of per-group vehicle lists, all at the same index of the three
                // containers.
                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject filoObject = resultArray.getJSONObject(i);
                    int filoId = filoObject.getInt("id");
                    String filoName = filoObject.getString("name");
                    String filoType = filoObject.getString("type");

                    Filo filo = new Filo(filoId, filoName, filoType);

                    JSONArray filoChildren = filoObject.getJSONArray("children");
                    ArrayList<Group> groupList = new ArrayList<>();
                    ArrayList<List<VehicleName>> vehicleNames = new ArrayList<>();

                    for (int j = 0; j < filoChildren.length(); j++) {

                        JSONObject groupObject = filoChildren.getJSONObject(j);
                        int groupId = groupObject.getInt("id");
                        String groupName = groupObject.getString("name");
                        String groupType = groupObject.getString("type");

                        Group group = new Group(groupId, groupName, groupType);
                        groupList.add(group);

                        JSONArray groupChildren = groupObject.getJSONArray("children");
                        ArrayList<VehicleName> vName = new ArrayList<>();

                        for (int k = 0; k < groupChildren.length(); k++) {

                            JSONObject vehicleNameObject = groupChildren.getJSONObject(k);
                            int vId = vehicleNameObject.getInt("id");
                            String vName1 = vehicleNameObject.getString("name");
                            String vType = vehicleNameObject.getString("type");

                            // A nested group is listed as its own Group after its parent, but its
                            // vehicles, at any depth, are merged into the parent group's vehicle
                            // list. Example: group A holding vehicle 1 and subgroup B with
                            // vehicles 2 and 3 yields groups [A, B] and the single list [1, 2, 3]
                            // for A.
                            if (vType.equals("g")) {
                                Group vGroup = new Group(vId, vName1, vType);
                                groupList.add(vGroup);
                                ArrayList<VehicleName> inVGroup = new ArrayList<>();
                                if (vehicleNameObject.getJSONArray("children") != null) {
                                    JSONArray vGroupChildren = vehicleNameObject.getJSONArray("children");
                                    // addVehicleToList also puts every vehicle it finds into
                                    // vehiclesToSearch, so nested vehicles can be searched too.
                                    addVehicleToList(inVGroup, vGroupChildren);
                                }

                                for (int g = 0; g < inVGroup.size(); g++) {
                                    vName.add(inVGroup.get(g));
                                }

                            } else {

                                VehicleName vehicle = new VehicleName(vId, vName1, vType);
                                vName.add(vehicle);
                                LeftMenuContentsContainer.vehiclesToSearch.add(vehicle);

                            }

                        }

                        // One list per direct child group, so when groups are nested this list is
                        // shorter than groupList.
                        vehicleNames.add(vName);

                    }

                    LeftMenuContentsContainer.vehicleNames.add(vehicleNames);
                    LeftMenuContentsContainer.group.add(groupList);
                    LeftMenuContentsContainer.filoList.add(filo);

                }

            } else {

                AlertUtils.showServerErrorAlert(BaseActivity.this);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after success, a false flag and a parse error alike, so the listener and the
        // progress indicator are released once per response.
        callLeftMenuReady();
        ProgressUtils.hideProgressIfNeeded();
    }

    public void callLeftMenuDriverItems () {

        // Same request pattern as the vehicle tree, using the stored token: success parses the
        // driver tree, and failure releases the listener and the progress indicator.
        NetworkManager.get().getDriverTreeAsJson(Prefs.getToken(FiloturkApp.getContext()), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonElements, Response response) {

                Log.d(TAG, "DriverTree Success");
                Log.d(TAG, jsonElements.toString());

                parseDriverTreeJSON(jsonElements);

            }

            @Override
            public void failure(RetrofitError error) {

                Log.d(TAG, "DriverTree Failure");
                Log.d(TAG, error.toString());
                callLeftMenuReady();
                ProgressUtils.hideProgressIfNeeded();

            }
        });

    }

    private void parseDriverTreeJSON (JsonObject returnedJson) {

        try {

            JSONObject object = new JSONObject(returnedJson.toString());
            Boolean isSuccessful = object.getBoolean("success");
            if (isSuccessful) {

                // Only the driver-side lists are reset here. group and filoList are shared with
                // the vehicle parser, so the tree parsed last owns them, while vehicleNames and
                // vehiclesToSearch keep their earlier contents.
                LeftMenuContentsContainer.driverNames = new ArrayList<>();
                LeftMenuContentsContainer.group = new ArrayList<>();
                LeftMenuContentsContainer.filoList = new ArrayList<>();
                LeftMenuContentsContainer.driversToSearch = new ArrayList<>();

                JSONArray resultArray = object.getJSONArray("result");

                Gson gson = new Gson();
                Type menuItemListType = new TypeToken<List<MenuItem>>(){}.getType();
                List<MenuItem> leftMenuTree = gson.fromJson(resultArray.toString(), menuItemListType);
                updateLevel(leftMenuTree, 0);
                // leftMenuList is shared too, so after this call the adapter's tree is the driver
                // tree.
                LeftMenuContentsContainer.leftMenuList = leftMenuTree;

                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject filoObject = resultArray.getJSONObject(i);
                    int filoId = filoObject.getInt("id");
                    String filoName = filoObject.getString("name");
                    String filoType = filoObject.getString("type");

                    Filo filo = new Filo(filoId, filoName, filoType);

                    JSONArray filoChildren = filoObject.getJSONArray("children");
                    ArrayList<Group> groupList = new ArrayList<>();
                    ArrayList<List<DriverName>> driverNames = new ArrayList<>();

                    for (int j = 0; j < filoChildren.length(); j++) {

                        JSONObject groupObject = filoChildren.getJSONObject(j);
                        int groupId = groupObject.getInt("id");
                        String groupName = groupObject.getString("name");
                        String groupType = groupObject.getString("type");

                        Group group = new Group(groupId, groupName, groupType);
                        groupList.add(group);

                        JSONArray groupChildren = groupObject.getJSONArray("children");
                        ArrayList<DriverName> dName = new ArrayList<>();

                        for (int k = 0; k < groupChildren.length(); k++) {

                            JSONObject driverNameObject = groupChildren.getJSONObject(k);
                            int vId = driverNameObject.getInt("id");
                            String vName1 = driverNameObject.getString("name");
                            String vType = driverNameObject.getString("type");

                            // Same flattening as the vehicle parser: the nested group joins
                            // groupList, and addDriverToList adds its drivers to the parent
                            // group's list and to driversToSearch.
                            if (vType.equals("g")) {
                                Group vGroup = new Group(vId, vName1, vType);
                                groupList.add(vGroup);
                                ArrayList<DriverName> inVGroup = new ArrayList<>();
                                if (driverNameObject.getJSONArray("children") != null) {
                                    JSONArray vGroupChildren = driverNameObject.getJSONArray("children");
                                    addDriverToList(inVGroup, vGroupChildren);
                                }

                                for (int g = 0; g < inVGroup.size(); g++) {
                                    dName.add(inVGroup.get(g));
                                }

                            } else {

                                DriverName driver = new DriverName(vId, vName1, vType);
                                dName.add(driver);
                                LeftMenuContentsContainer.driversToSearch.add(driver);

                            }

                        }

                        driverNames.add(dName);

                    }

                    LeftMenuContentsContainer.driverNames.add(driverNames);
                    LeftMenuContentsContainer.group.add(groupList);
                    LeftMenuContentsContainer.filoList.add(filo);

                }

            } else {

                AlertUtils.showServerErrorAlert(BaseActivity.this);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached in every outcome once a response arrives, as in the vehicle parser.
        callLeftMenuReady();
        ProgressUtils.hideProgressIfNeeded();

    }

    public ICallAfterReadyLeftMenu getmICallAfterReadyLeftMenu() {
        return mICallAfterReadyLeftMenu;
    }

    public void setmICallAfterReadyLeftMenu(ICallAfterReadyLeftMenu mICallAfterReadyLeftMenu) {
        this.mICallAfterReadyLeftMenu = mICallAfterReadyLeftMenu;
    }

    /**
     * Depth-first walk that stores each item's depth; a fleet holding a group holding a vehicle
     * gets levels 0, 1 and 2. An item with null children ends its branch.
     */
    public void updateLevel(List<MenuItem> items, int level){
        for(MenuItem item : items){
            item.level = level;
            if(item.children != null)
                updateLevel(item.children, level + 1);
        }
    }

    /**
     * Recursively descends into every "g" entry and collects all other entries into vNames and
     * vehiclesToSearch, so nesting of any depth becomes one flat list. An exception stops the walk
     * and is only printed, and the entries added before it stay in place.
     */
    public void addVehicleToList (List<VehicleName> vNames, JSONArray groupChildren) {

        try {

            for (int i = 0; i<groupChildren.length(); i++) {
                JSONObject vehicleNameObject = groupChildren.getJSONObject(i);
                int vId = vehicleNameObject.getInt("id");
                String vName1 = vehicleNameObject.getString("name");
                String vType = vehicleNameObject.getString("type");

                if (vType.equals("g")) {
                    if (vehicleNameObject.getJSONArray("children") != null) {
                        JSONArray vGroupChildren = vehicleNameObject.getJSONArray("children");
                        addVehicleToList(vNames, vGroupChildren);
                    }
                } else {

                    VehicleName vehicle = new VehicleName(vId, vName1, vType);
                    vNames.add(vehicle);
                    LeftMenuContentsContainer.vehiclesToSearch.add(vehicle);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Driver counterpart of addVehicleToList, with the same flattening into dNames and
     * driversToSearch and the same partial result when an exception is thrown.
     */
    public void addDriverToList (List<DriverName> dNames, JSONArray groupChildren) {

        try {

            for (int i = 0; i<groupChildren.length(); i++) {
                JSONObject driverNameObject = groupChildren.getJSONObject(i);
                int vId = driverNameObject.getInt("id");
                String vName1 = driverNameObject.getString("name");
                String vType = driverNameObject.getString("type");

                if (vType.equals("g")) {
                    if (driverNameObject.getJSONArray("children") != null) {
                        JSONArray vGroupChildren = driverNameObject.getJSONArray("children");
                        addDriverToList(dNames, vGroupChildren);
                    }
                } else {

                    DriverName driver = new DriverName(vId, vName1, vType);
                    dNames.add(driver);
                    LeftMenuContentsContainer.driversToSearch.add(driver);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /** MultiLevelListView */

    protected class ListAdapter extends MultiLevelListAdapter{

        @Override
        public List<?> getSubObjects(Object object) {
            // Every object the list view passes in must be a MenuItem, as the cast requires; a
            // leaf's children may be null.
            MenuItem item = (MenuItem) object;
            return item.children;
        }

        @Override
        public boolean isExpandable(Object object) {
            MenuItem item = (MenuItem) object;
            return item.isExpandable();
        }

        @Override
        public View getViewForObject(Object object, View convertView, ItemInfo itemInfo) {
            ViewHolder viewHolder;
            View view;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when no convertView is supplied; otherwise the cached holder is reused.
            if(convertView == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.tree_vehicle_item, null);
                viewHolder.nameView = (TextView)view.findViewById(R.id.dataItemName);
                viewHolder.arrowView = (ImageView)view.findViewById(R.id.dataItemArrow);
                viewHolder.levelBeamView = (LevelBeamView)view.findViewById(R.id.dataItemLevelBeam);
                viewHolder.rlContainer = (LinearLayout)view.findViewById(R.id.rlContainer);
                viewHolder.tvPlus = (ImageView)view.findViewById(R.id.tvPlus);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder)view.getTag();
            }
            MenuItem menuItem = (MenuItem) object;

            // The raw name stays for every type except "m", and also for an "m" item whose tag
            // type matches none of the three cases below.
            viewHolder.nameView.setText(menuItem.name);

            if (menuItem.type.equalsIgnoreCase("m")) {
                // The shown vehicle name depends on the map tag type chosen for the left menu
                MapTagType tagType = MapTagType.fromInteger(Prefs.getShowMapTagTypeLeftMenu(BaseActivity.this.getApplicationContext()));
                // Label mode shows the vehicle label when it is non-empty and falls back to the
                // plate otherwise.
                if(tagType == MapTagType.VEHICLELABEL) {
                    String label = menuItem.vehicleLabel;
                    if(label != null && label.equals("") == false) {
                        viewHolder.nameView.setText(label);
                    } else {
                        String plate = menuItem.plate;
                        viewHolder.nameView.setText(plate);
                    }
                } else if(tagType == MapTagType.DRIVER) {
                    // Driver mode shows the plate when the driver name is null or empty; otherwise
                    // a non-empty title is put before the name, so title "T" and name "N" show as
                    // "T N".
                    String title = menuItem.driverTitle;
                    String name = menuItem.driverName;
                    if(name == null || name.equals("")) {
                        viewHolder.nameView.setText(menuItem.plate);
                    } else {
                        if(title != null && title.equals("") == false) {
                            viewHolder.nameView.setText(title + " " + name);
                        } else {
                            viewHolder.nameView.setText(name);
                        }
                    }
                } else if(tagType == MapTagType.PLATE) {
                    String plate = menuItem.plate;
                    viewHolder.nameView.setText(plate);
                }
            }

            viewHolder.levelBeamView.setLevel(itemInfo.getLevel());

            Resources res = BaseActivity.this.getResources();

            // Each branch sets the visibility of both icons and the background, so a recycled row
            // never keeps the look of the item it showed before. Type "f" shows the plus or minus
            // icon, "g" shows the arrow, and any other type shows neither on a transparent
            // background.
            if (menuItem.type.equals("f")) {

                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.tvPlus.setVisibility(View.VISIBLE);
                viewHolder.tvPlus.setImageResource(itemInfo.isExpanded() ? R.drawable.filominus : R.drawable.filoplus);
                // Expanded rows get the selected colour and collapsed rows the unselected colour.
                viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ? res.getColor(R.color.groupselectedcolor) : res.getColor(R.color.groupunselectedcolor));

            } else if (menuItem.type.equals("g")) {

                viewHolder.arrowView.setVisibility(View.VISIBLE);
                viewHolder.tvPlus.setVisibility(View.GONE);
                viewHolder.arrowView.setImageResource(itemInfo.isExpanded() ? R.drawable.filogrouopfront : R.drawable.filogroupdown);
                viewHolder.rlContainer.setBackgroundColor(itemInfo.isExpanded() ? res.getColor(R.color.groupselectedcolor) : res.getColor(R.color.groupunselectedcolor));

            } else {

                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.tvPlus.setVisibility(View.GONE);

                viewHolder.rlContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            return view;
        }

        private class ViewHolder{
            ImageView arrowView;
            TextView nameView;
            LevelBeamView levelBeamView;
            LinearLayout rlContainer;
            ImageView tvPlus;
        }
    }

    /** Notifications */
    private class PushReceiver extends BroadcastReceiver {

        /**
         * Fixed id, so each new push replaces the previous notification instead of adding another.
         */
        int mNotificationId = 223;
        /**
         * Obtained when the receiver is built in onCreate, through the enclosing activity's
         * getSystemService.
         */
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        private final Handler handler;
        private final Context context;

        public PushReceiver(Handler handler, Context context) {
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.d(TAG, "Push Notification Received");
            // The work is posted to the main-thread handler, so the toast and the notification are
            // built on the UI thread.
            handler.post(new Runnable() {

                public void run() {

                    // The pushContent extra supplies both the toast text and the notification
                    // text; pushTitle supplies only the notification title.
                    Toast.makeText(context, intent.getStringExtra("pushContent"), Toast.LENGTH_LONG).show();

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(intent.getStringExtra("pushTitle"))
                            .setContentText(intent.getStringExtra("pushContent"));

                    // A tap opens MainActivity_ with the push text under activity_message.
                    Intent tappedIntent = new Intent(context, MainActivity_.class);

                    tappedIntent.putExtra("activity_message", intent.getStringExtra("pushContent"));

                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and each
                    // new push replaces its extras.
                    PendingIntent pIntent = PendingIntent.getActivity(context, 0, tappedIntent,

                            PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(pIntent);

                    mNotifyMgr.notify(mNotificationId, mBuilder.build());

                }
            });

        }
    }

    /** Callbacks and broadcasts  */

    protected void sendSelectedItemChangedBroadcast(String selectedFleetName) {

        // Notification for next fragments
        Intent notifyNextIntent = new Intent("com.filoturk.action.selected_item_changed");
        // Receivers read the name under selected_fleet_or_group; CHANGE_ZOOM_POSITON is always
        // false from this method.
        notifyNextIntent.putExtra("selected_fleet_or_group", selectedFleetName);
        notifyNextIntent.putExtra("CHANGE_ZOOM_POSITON", false);
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this
        // process get it.
        mLocalBroadcastManager.sendBroadcast(notifyNextIntent);

    }

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int GPS_REQUEST_CODE = 101;

    public void requestPermissionsForLocation(Runnable successCallback) {

        // Stored first because the result arrives later in onRequestPermissionsResult; a second
        // call before that result replaces the earlier callback.
        locationPermissionSuccessCallback = successCallback;

        // Runtime permission requests exist from API 23 on; on older levels nothing is requested
        // and nothing here runs the callback.
        if(Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    GPS_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == GPS_REQUEST_CODE) {

                // Only the first result, the fine location permission given its place in the
                // request, decides whether the callback runs. An empty grantResults, which an
                // interrupted request can return, makes this index throw into the catch below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (locationPermissionSuccessCallback != null)
                        locationPermissionSuccessCallback.run();

                }

            }

            // Cleared after every result that gets this far, whatever its request code, so a
            // callback that has run is not run again by a later result.
            locationPermissionSuccessCallback = null;

        } catch (Exception e) {

            // Any exception, including one thrown by the callback itself, is recorded in
            // Crashlytics and logged instead of crashing the activity.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.d(TAG, e.getMessage());

        }
    }
}
