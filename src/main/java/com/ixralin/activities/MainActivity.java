/*
 * Runs the main screen: a three-page tab pager (dashboard, fleet tracking, map), a left drawer
 * with a multi-level list of fleets, groups and vehicles, and a popup menu that leads to other
 * screens. Once views are injected, afterViews builds the pager and drawer list, loads map options
 * into Prefs and a static setting, and restores the saved map-tag choice. Each onResume registers
 * with EventBus, registers two local broadcast receivers and starts a new notification-count
 * Timer, and onPause undoes all three. Logout runs in order: notification-center device logout
 * (only when notifications are enabled), then SSO logout, then local sign-out, which clears prefs,
 * SQLite data and the cached menu before returning to login.
 */
package com.ixralin.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.AppBuildSettings;
import com.ixralin.R;
import com.ixralin.SqliteOpen;
import com.ixralin.common.util.LeftMenuContentsContainer;
import com.ixralin.enums.MapTagType;
import com.ixralin.enums.SideMenuSelectionType;
import com.ixralin.eventbus.event.DetailSearchResultEvent;
import com.ixralin.eventbus.event.Events;
import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.DashboardFragment_;
import com.ixralin.fragments.FleetTrackingFragment_;
import com.ixralin.fragments.MapFragment_;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapOptions;
import com.ixralin.pojos.MenuItem;
import com.ixralin.services.VersionCheckerService;
import com.ixralin.system.FiloturkApp;
import com.ixralin.ui.service_request_tracking.ServiceRequestTrackingActivity;
import com.ixralin.utils.AlertUtils;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListView;
import pl.melraro.multilevellistview.OnItemClickListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@EActivity
public class MainActivity extends BaseActivity {
    /**
     * Pager index of the fleet tracking page, matching POS_FLEET_TRACKING in the adapter built by
     * initPager.
     */
    private static final int FLEET_TRACKING_FRAGMENT = 1;
    private static final String TAG = "MainActivity";
    /**
     * Users whose stored role id equals this value get no messages entry in the popup menu.
     */
    private static final int ROLE_ID_MESSAGE_DISABLED = 4;
    /**
     * Static flag checked by initPager; when it matches "1" it is reset to "0" and the pager is
     * moved.
     */
    public static String goToHarita = "0";
    /**
     * Static flag checked in onResume; it is cleared there and the activity is restarted once.
     */
    public static boolean needRecreateAfterChangeLocale;

    /**
     * Drawer panel that a click on rlLeftDrawerGroup opens or closes.
     */
    @ViewById
    RelativeLayout left_drawer;

    @ViewById
    DrawerLayout drawer_layout;

    /**
     * Stays INVISIBLE with pbLeftMenuProgress showing until LeftMenuContentsContainer.filoList has
     * entries.
     */
    @ViewById
    MultiLevelListView dList;

    @ViewById
    ImageView ivIcon;

    @ViewById
    TextView tvNotifications;

    /**
     * Moved sideways by the drawer toggle so the content follows the drawer as it slides.
     */
    @ViewById
    FrameLayout content_frame;

    /**
     * Shows the company name, or the fleet or group name delivered by mSelectedNameItemReceiver.
     */
    @ViewById
    TextView mainLabel;

    @ViewById
    RelativeLayout rlLeftDrawerGroup;

    @ViewById
    TextView tvSearchLeftMenu;

    /**
     * Its selected state marks organization-level selection; a NewLeftMenuItemSelectedEvent clears
     * it and a click or the ORGANIZATION_SET_CHECKED extra sets it.
     */
    @ViewById
    TextView organization;

    /**
     * Overlay shown while the popup is open; clicking it hides it and dismisses the popup.
     */
    @ViewById
    View transparency;

    @ViewById
    PagerSlidingTabStrip tabs;

    @ViewById
    ProgressBar pbLeftMenuProgress;

    @ViewById
    RadioGroup radioGroupShowTag;

    @ViewById
    RadioButton rbShowPlateTag;

    @ViewById
    RadioButton rbShowVehicleLabel;

    @ViewById
    RadioButton rbShowDriverTag;

    @ViewById
    ViewPager pager;

    @SystemService
    protected LayoutInflater inflater;

    ViewGroup root;
    private Context mContext;
    private ActionBarDrawerToggle mDrawerToggle;
    protected LocalBroadcastManager mLocalBroadcastManager;
    private PopupWindow mPopupWindow;
    private BroadcastReceiver mSelectedNameItemReceiver;
    private BroadcastReceiver mVersionUpdateReceiver;
    /**
     * A new Timer is created in each onResume and cancelled and nulled in onPause, so only one
     * polls at a time.
     */
    private Timer mTimer;
    /**
     * Created in afterViews; logout uses it to delete the local table data.
     */
    private SqliteOpen sqliteHelper;
    /**
     * Start x of the next zero-duration animation on the pre-API-11 slide path, so each step
     * continues from where the last one ended.
     */
    private float lastTranslate = 0.0f;
    private NetworkManager mNetworkManager = NetworkManager.get();

    /**
     * The layout is chosen by a build flag before injection binds views. The receivers are created
     * here but registered only while resumed.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppBuildSettings.SHOW_TELEKOM_COLORS_ON_PAGERTABSTRIP) {
            setContentView(R.layout.activity_main_telekom);
        } else {
            setContentView(R.layout.activity_main);
        }
        Log.d(TAG, "Activity created");
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.mSelectedNameItemReceiver = createSelectedNameItemReceiver();
        this.mVersionUpdateReceiver = createVersionUpdateReceiver();
        this.mContext = getApplicationContext();
        startService(new Intent(this, VersionCheckerService.class));
    }

    /**
     * setmLeftMenu hands dList to the base class before the list is filled. The map options
     * request is asynchronous and its failure is ignored, so previously stored values remain in
     * use.
     */
    @AfterViews
    protected void afterViews() {
        setmLeftMenu(this.dList);
        initPager();
        setVisibilityForLeftmenu();
        this.sqliteHelper = new SqliteOpen(this);
        NetworkManager.get().loadMapOptions(Prefs.getToken(this), Prefs.getCompanyId(this), new Callback<BaseResponse<MapOptions>>() {
            @Override
            public void success(BaseResponse<MapOptions> baseResponse, Response response) {
                MapOptions result = baseResponse.getResult();
                // Integer.parseInt throws NumberFormatException if the refresh time is not
                // numeric; "30" gives 30.
                ConstantUtils.UPDATE_MAP_DISPLAY_INTERVAL = Integer.parseInt(result.getCompanyMapRefreshTime());
                Prefs.setIxralinMapsBaseUrl(MainActivity.this, result.getIxralinMapsBaseUrl());
                Prefs.setIxralinMapsServerName(MainActivity.this, result.getServerName());
                Prefs.setAddressLayerMapName(MainActivity.this, result.getAddressLayerMapName());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
        // The listener is attached before initMapTagToggles, so checking the stored button fires
        // it, saving the same type again and rebuilding the list adapter.
        this.radioGroupShowTag.setOnCheckedChangeListener(this.radioGroupMapTagListener);
        initMapTagToggles();
    }

    /**
     * Saves the chosen tag type, then gives dList a new adapter over leftMenuList so rows are
     * rebuilt. An id matching none of the three cases saves nothing but still rebuilds.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupMapTagListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rbShowDriverTag:
                    MainActivity.this.setShowMapTagTypeLeftMenu(MapTagType.DRIVER);
                    break;
                case R.id.rbShowPlateTag:
                    MainActivity.this.setShowMapTagTypeLeftMenu(MapTagType.PLATE);
                    break;
                case R.id.rbShowVehicleLabel:
                    MainActivity.this.setShowMapTagTypeLeftMenu(MapTagType.VEHICLELABEL);
                    break;
            }
            ListAdapter listAdapter = new ListAdapter();
            MainActivity.this.dList.setAdapter(listAdapter);
            listAdapter.setDataItems(LeftMenuContentsContainer.leftMenuList);
        }
    };

    /**
     * Stores the enum's integer value in prefs through the application context.
     */
    public void setShowMapTagTypeLeftMenu(MapTagType mapTagType) {
        Prefs.setShowMapTagTypeLeftMenu(FiloturkApp.getAppContext(), mapTagType.getValue());
    }

    public MapTagType getShowMapTagTypeLeftMenu() {
        return MapTagType.fromInteger(Prefs.getShowMapTagTypeLeftMenu(FiloturkApp.getAppContext()));
    }

    /**
     * If the stored type matches none of the three cases, no button is checked and the listener
     * does not fire.
     */
    private void initMapTagToggles() {
        MapTagType showMapTagTypeLeftMenu = getShowMapTagTypeLeftMenu();
        if (showMapTagTypeLeftMenu == MapTagType.PLATE) {
            this.radioGroupShowTag.check(R.id.rbShowPlateTag);
        } else if (showMapTagTypeLeftMenu == MapTagType.VEHICLELABEL) {
            this.radioGroupShowTag.check(R.id.rbShowVehicleLabel);
        } else if (showMapTagTypeLeftMenu == MapTagType.DRIVER) {
            this.radioGroupShowTag.check(R.id.rbShowDriverTag);
        }
    }

    /**
     * Called once menu content is ready: sets up the drawer toggle, then re-runs the
     * list-or-spinner choice against the now current LeftMenuContentsContainer data.
     */
    @Override
    protected void callLeftMenuReady() {
        initSlidingMenu();
        setVisibilityForLeftmenu();
    }

    /**
     * A group or fleet pick in the drawer moves selection away from the organization, so its
     * highlight is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeftMenuItemSelected(Events.NewLeftMenuItemSelectedEvent newLeftMenuItemSelectedEvent) {
        this.organization.setSelected(false);
    }

    /**
     * Moves the pager to index 3 when a detail search result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailSearchResultReceived(DetailSearchResultEvent detailSearchResultEvent) {
        this.pager.setCurrentItem(3);
    }

    /**
     * Broadcasts with CHANGE_ZOOM_POSITON false and no selected_fleet_or_group extra, so this
     * activity's own receiver leaves mainLabel unchanged.
     */
    private void sendSelectedItemChangedBroadcast() {
        Intent intent = new Intent("com.filoturk.action.selected_item_changed");
        intent.putExtra("CHANGE_ZOOM_POSITON", false);
        this.mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The emptiness check reads filoList while the adapter is filled from leftMenuList. INVISIBLE,
     * unlike GONE, keeps the list's layout space while the spinner shows.
     */
    private void setVisibilityForLeftmenu() {
        if (LeftMenuContentsContainer.filoList == null || LeftMenuContentsContainer.filoList.size() == 0) {
            this.pbLeftMenuProgress.setVisibility(View.VISIBLE);
            this.dList.setVisibility(View.INVISIBLE);
            return;
        }
        this.pbLeftMenuProgress.setVisibility(View.GONE);
        ListAdapter listAdapter = new ListAdapter();
        this.dList.setOnItemClickListener(this.mOnItemClickListener);
        this.dList.setAdapter(listAdapter);
        listAdapter.setDataItems(LeftMenuContentsContainer.leftMenuList);
        this.dList.setVisibility(View.VISIBLE);
    }

    /**
     * A leaf click opens vehicle details, passing the item's id and name as plate. A group click
     * stores type "f" as FLEET and any other type as GROUP, posts the event that clears the
     * organization highlight, and broadcasts the item's name.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClicked(MultiLevelListView multiLevelListView, View view, Object obj, ItemInfo itemInfo) {
            MenuItem menuItem = (MenuItem) obj;
            VehicleDetailsActivity_.intent(MainActivity.this).mVehicleId(menuItem.id).mVehiclePlate(menuItem.name).start();
        }

        @Override
        public void onGroupItemClicked(MultiLevelListView multiLevelListView, View view, Object obj, ItemInfo itemInfo) {
            MenuItem menuItem = (MenuItem) obj;
            String value = menuItem.type.equals("f") ? SideMenuSelectionType.FLEET.getValue() : SideMenuSelectionType.GROUP.getValue();
            Prefs.saveSelectedItem(multiLevelListView.getContext(), value, menuItem.id);
            EventBus.getDefault().post(new Events.NewLeftMenuItemSelectedEvent());
            MainActivity.this.sendSelectedItemChangedBroadcast(menuItem.name);
        }
    };

    /**
     * The organization label starts selected because the screen opens at organization level.
     */
    private void initPager() {
        this.organization.setText(Prefs.getCompanyName(this));
        this.organization.setSelected(true);
        this.mainLabel.setText(Prefs.getCompanyName(this));
        // FragmentStatePagerAdapter builds a fresh fragment per index via the generated builders;
        // indices outside 0..2 give null fragments and titles.
        this.pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            private static final int POS_DASHBOARD = 0;
            private static final int POS_FLEET_TRACKING = 1;
            private static final int POS_MAP = 2;
            private static final int COUNT = 3;

            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public Fragment getItem(int i) {
                if (i != POS_DASHBOARD) {
                    if (i != POS_FLEET_TRACKING) {
                        if (i != POS_MAP) {
                            return null;
                        }
                        return MapFragment_.builder().build();
                    }
                    return FleetTrackingFragment_.builder().build();
                }
                return DashboardFragment_.builder().build();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                if (i != POS_DASHBOARD) {
                    if (i != POS_FLEET_TRACKING) {
                        if (i != POS_MAP) {
                            return null;
                        }
                        return MainActivity.this.getResources().getString(R.string.haritas);
                    }
                    return MainActivity.this.getResources().getString(R.string.filotalkp);
                }
                return MainActivity.this.getResources().getString(R.string.dashboard);
            }
        });
        // A limit of 3 with three pages keeps every page alive after it is first created, so
        // switching tabs does not rebuild fragments.
        this.pager.setOffscreenPageLimit(3);
        if (goToHarita == "1") {
            goToHarita = "0";
            this.pager.setCurrentItem(3);
        }
        // Converts 4dp to pixels for the display density; at density 2.0 this is 8 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        this.tabs.setViewPager(this.pager);
        this.tabs.setIndicatorColor(Color.parseColor("#5FAE3A"));
        this.tabs.setIndicatorHeight(12);
        this.tabs.setDividerColor(0);
        this.tabs.setUnderlineColor(Color.parseColor("#5FAE3A"));
        this.tabs.setUnderlineHeight(3);
        // The strip's first child is the LinearLayout of tab views. Giving each one weight 1 makes
        // the tabs share the width equally. The cast assumes every tab is a TextView.
        LinearLayout linearLayout = (LinearLayout) this.tabs.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            ((TextView) linearLayout.getChildAt(i)).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * The toggle is registered as the drawer listener, so its onDrawerSlide runs on every drawer
     * movement.
     */
    public void initSlidingMenu() {
        this.mDrawerToggle = new ActionBarDrawerToggle(this, this.drawer_layout, R.mipmap.ic_launcher, 0, 0) {
            @Override
            public void onDrawerSlide(View view, float f) {
                // Slide the content along with the drawer
                float width = MainActivity.this.dList.getWidth() * (f * 1.0f);
                // Offset is list width times slide fraction; a 300 px list at 0.5 gives 150 px.
                // Older APIs use a zero-duration TranslateAnimation with fillAfter so the content
                // stays at the new offset.
                if (Build.VERSION.SDK_INT >= 11) {
                    MainActivity.this.content_frame.setTranslationX(width);
                } else {
                    TranslateAnimation translateAnimation = new TranslateAnimation(MainActivity.this.lastTranslate, width, 0.0f, 0.0f);
                    translateAnimation.setDuration(0L);
                    translateAnimation.setFillAfter(true);
                    MainActivity.this.content_frame.startAnimation(translateAnimation);
                    MainActivity.this.lastTranslate = width;
                }
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        this.drawer_layout.setDrawerListener(this.mDrawerToggle);
        this.drawer_layout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Shows the overlay and builds a focusable popup 200dp wide; each entry starts its screen with
     * the same slide-in transition, and the logout entry starts the logout sequence.
     */
    private void initPopUp(View view) {
        this.transparency.setVisibility(View.VISIBLE);
        View inflate = this.inflater.inflate(R.layout.dilgellerypopup, (ViewGroup) findViewById(R.id.PopUpView));
        this.mPopupWindow = new PopupWindow(inflate, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView textView = (TextView) inflate.findViewById(R.id.mesajlar);
        // This role hides the messages entry.
        if (Prefs.getRoleId(this) == ROLE_ID_MESSAGE_DISABLED) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    MessagesTabActivity_.intent(MainActivity.this).start();
                    MainActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
                }
            });
        }
        ((TextView) inflate.findViewById(R.id.report)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ReportActivity_.intent(MainActivity.this).start();
                MainActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
            }
        });

        inflate.findViewById(R.id.btnServiceRequestTracking).setOnClickListener( view2 -> {
            startActivity(new Intent(this, ServiceRequestTrackingActivity.class));
            MainActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
        });

        ((TextView) inflate.findViewById(R.id.mapSearchsettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                SettingsActivity_.intent(MainActivity.this).start();
                MainActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
            }
        });
        ((TextView) inflate.findViewById(R.id.destek)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                SupportActivity_.intent(MainActivity.this).start();
                MainActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
            }
        });
        ((TextView) inflate.findViewById(R.id.btnLogout)).setOnClickListener( view2 -> sendLogoutRequestToNotificationCenter());

        // The touch interceptor handles only ACTION_OUTSIDE: it dismisses the popup, clicks the
        // overlay (which dismisses again through the null check) and hides it. Other events return
        // false so normal handling continues.
        this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.mPopupWindow.setTouchable(true);
        this.mPopupWindow.setOutsideTouchable(false);
        this.mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view2, MotionEvent motionEvent) {
                // Touch outside the popup closes it
                if (motionEvent.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                MainActivity.this.mPopupWindow.dismiss();
                MainActivity.this.transparency.performClick();
                MainActivity.this.transparency.setVisibility(View.GONE);
                return true;
            }
        });
        this.mPopupWindow.setContentView(inflate);
        // Shown relative to the window holding the given view, with a gravity constant and a 40 px
        // vertical offset.
        this.mPopupWindow.showAtLocation(view, 53, 0, 40);
        // Every dismissal path, including back, goes through this listener, so the overlay is
        // always hidden when the popup closes.
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.this.transparency.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One handler for all listed ids; the two menu buttons both open the popup anchored at ivIcon.
     */
    @Click({R.id.btnRight, R.id.btnRightAction, R.id.ivIcon, R.id.organization, R.id.rlLeftDrawerGroup, R.id.transparency, R.id.tvSearchLeftMenu})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                NotificationsActivity_.intent(this).start();
                overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
                return;
            case R.id.btnRightAction:
                initPopUp(this.ivIcon);
                return;
            case R.id.ivIcon:
                initPopUp(this.ivIcon);
                return;
            // Switches to organization-level selection: restores the company name, marks the
            // label, stores ORGANIZATION with the company id, broadcasts the change and collapses
            // open groups in the drawer list.
            case R.id.organization:
                this.mainLabel.setText(Prefs.getCompanyName(this));
                if (!this.organization.isSelected()) {
                    this.organization.setSelected(true);
                }
                Prefs.saveSelectedItem(this, SideMenuSelectionType.ORGANIZATION.getValue(), Prefs.getCompanyId(this));
                sendSelectedItemChangedBroadcast();
                if (getmLeftMenu() != null) {
                    getmLeftMenu().collapseAll();
                    return;
                }
                return;
            case R.id.rlLeftDrawerGroup:
                // The drawer is closed when left_drawer is open, otherwise left_drawer is opened
                // and the menu items are requested.
                if (this.drawer_layout.isDrawerOpen(this.left_drawer)) {
                    this.drawer_layout.closeDrawers();
                    return;
                } else {
                    this.drawer_layout.openDrawer(this.left_drawer);
                    callLeftMenuItems();
                    return;
                }
            // Hides the overlay; the popup may not exist yet if it was never opened, hence the
            // null check.
            case R.id.transparency:
                this.transparency.setVisibility(View.GONE);
                PopupWindow popupWindow = this.mPopupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            case R.id.tvSearchLeftMenu:
                SearchVehicleActivity_.intent(this).start();
                overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
                return;
            default:
                return;
        }
    }

    /**
     * Switches the pager to the fleet tracking page.
     */
    public void openFleetTrackingFragment() {
        this.pager.setCurrentItem(FLEET_TRACKING_FRAGMENT);
    }

    /**
     * Runs on the UI thread because SSO callbacks call it. The order resets the endpoint, signs
     * out, clears prefs, SQLite data and the menu cache before starting login with CLEAR_TOP and
     * finishing this activity.
     */
    private void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.showProgressIfNeeded(MainActivity.this);
                if (MainActivity.this.mNetworkManager != null) {
                    MainActivity.this.mNetworkManager.resetBaseEndpointUrl();
                }
                FiloturkApp.getInstance().doSignOut();
                Prefs.clearUserData(MainActivity.this);
                MainActivity.this.sqliteHelper.deleteSqliteTableData();
                LeftMenuContentsContainer.resetDatas();
                ProgressUtils.hideProgressIfNeeded();
                LoginActivity_.intent(MainActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Can be called from the Timer thread, so the progress indicator is shown via runOnUiThread.
     * With no stored setting, notifications count as enabled. Success and failure both continue to
     * SSO logout.
     */
    private void sendLogoutRequestToNotificationCenter() {
        // Send logout request to notification center
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.showProgressIfNeeded(MainActivity.this);
            }
        });
        if (Prefs.getBoolean(FiloturkApp.getAppContext(), "notifications_enabled", true)) {
            // Notifications are allowed, so we could pass logout request to notification center
            Log.d(TAG, "Notifications allowed");
            // Sends the user token together with the Firebase device token.
            NetworkManager.getExcept(NetworkManager.InstanceExcept.NotificationCenter).logoutDeviceFromNotificationCenter(Prefs.getToken(FiloturkApp.getAppContext()),
                    Prefs.getFirebaseToken(FiloturkApp.getAppContext()), new Callback<Object>() {

                @Override
                public void success(Object o, Response response) {
                    Log.d(TAG, "Device Logout From Notification Center Success");

                    // Send logout to SSO
                    sendLogoutRequestToSSO();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.i(TAG, String.valueOf(retrofitError.getMessage()));

                    // Even if notification center return error, send logout request to SSO anyway
                    sendLogoutRequestToSSO();
                }
            });
        } else {
            Log.d(TAG, "Notifications not allowed");
            // Send logout to SSO
            sendLogoutRequestToSSO();
        }

    }

    /**
     * Local logout runs whatever the outcome. On a response whose isSuccess is false, logout runs
     * first and the error alert follows; on a network failure, the alert is shown and the error
     * recorded before logout.
     */
    private void sendLogoutRequestToSSO() {
        NetworkManager.getExcept(NetworkManager.InstanceExcept.Login).logout(Prefs.getToken(this), new Callback<BaseResponse<Boolean>>() {
            @Override
            public void success(BaseResponse<Boolean> baseResponse, Response response) {
                MainActivity.this.logout();
                ProgressUtils.hideProgressIfNeeded();
                if (!baseResponse.isSuccess()) {
                    AlertUtils.showServerErrorAlert(MainActivity.this);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Timber.e("logout error", retrofitError);
                ProgressUtils.hideProgressIfNeeded();
                AlertUtils.showServerErrorAlert(MainActivity.this);
                FirebaseCrashlytics.getInstance().recordException(retrofitError);
                MainActivity.this.logout();
            }
        });
    }

    /**
     * Reuses the current intent so extras survive the restart; finish comes before startActivity.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent(this, MainActivity_.class);
        }
        finish();
        startActivity(intent);
    }

    /**
     * setIntent makes the newest intent visible to getPushIntent in the following onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "On New Intent");
    }

    /**
     * An activity_message extra opens the notifications screen. setIntent(null) consumes the
     * intent, so later resumes take the "No starting intent" branch.
     */
    private void getPushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("activity_message");
            if (stringExtra != null) {
                Log.d(TAG, stringExtra);
                NotificationsActivity_.intent(this).start();
            } else {
                Log.d(TAG, "No activity message");
            }
        } else {
            Log.d(TAG, "No starting intent");
        }
        setIntent(null);
    }

    /**
     * Registrations here must stay paired with onPause. The Timer waits 300000 ms (5 minutes) and
     * then polls every 600000 ms (10 minutes) on its own thread, so the synchronous count call
     * does not block the UI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "Activity resumed");
        if (needRecreateAfterChangeLocale) {
            needRecreateAfterChangeLocale = false;
            restartActivity();
        }
        getPushIntent();
        EventBus.getDefault().register(this);
        this.mTimer = new Timer();
        this.mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BaseResponse<Integer> notificationsCount = MainActivity.this.mNetworkManager.getNotificationsCount(Prefs.getToken(MainActivity.this));
                // A null response starts the full logout sequence from this background thread.
                if (notificationsCount == null) {
                    // No count returned: log the user out
                    MainActivity.this.sendLogoutRequestToNotificationCenter();
                    return;
                }
                final int i = notificationsCount.getResult().intValue();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero or negative hides the badge; 7 shows "7".
                        if (i <= 0) {
                            MainActivity.this.tvNotifications.setVisibility(View.GONE);
                            return;
                        }
                        MainActivity.this.tvNotifications.setVisibility(View.VISIBLE);
                        MainActivity.this.tvNotifications.setText(String.valueOf(i));
                    }
                });
            }
        }, 300000L, 600000L);

        // Both receivers listen only while the activity is resumed.
        this.mLocalBroadcastManager.registerReceiver(this.mSelectedNameItemReceiver, new IntentFilter("com.filoturk.action.selected_item_changed"));
        this.mLocalBroadcastManager.registerReceiver(this.mVersionUpdateReceiver, new IntentFilter("tr.com.ixralin.filoturk.versionupdateinfo"));
    }

    /**
     * Reverses onResume: cancelling the Timer stops future polls, and the receivers and EventBus
     * are unregistered before super.onPause.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "Activity Paused");
        this.mTimer.cancel();
        this.mTimer = null;
        this.mLocalBroadcastManager.unregisterReceiver(this.mSelectedNameItemReceiver);
        this.mLocalBroadcastManager.unregisterReceiver(this.mVersionUpdateReceiver);
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "Activity stopped");
        super.onStop();
    }

    /**
     * Dismissing a showing popup here keeps its window from outliving the activity; any progress
     * left by an unfinished logout is hidden.
     */
    @Override
    protected void onDestroy() {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
        ProgressUtils.hideProgressIfNeeded();
        Log.d(TAG, "Activity destroyed");
        super.onDestroy();
    }

    /**
     * Acts only when updateExists is true. The store URI is built from the packageName extra, and
     * OK opens it with ACTION_VIEW.
     */
    private BroadcastReceiver createVersionUpdateReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getBooleanExtra("updateExists", false)) {
                    return;
                }
                Uri storePage = Uri.parse("market://details?id=" + intent.getStringExtra("packageName"));
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.title_update_available)
                        .setMessage(R.string.message_update_available)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.ok, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, storePage)))
                        .create()
                        .show();
            }
        };
    }

    /**
     * Updates mainLabel only when the name extra is non-empty. ORGANIZATION_SET_CHECKED re-marks
     * the organization label, but nothing here unmarks it.
     */
    private BroadcastReceiver createSelectedNameItemReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String stringExtra = intent.getStringExtra("selected_fleet_or_group");
                TextView textView = MainActivity.this.mainLabel;
                if (textView != null && !TextUtils.isEmpty(stringExtra)) {
                    MainActivity.this.mainLabel.setText(stringExtra);
                }
                if (intent.getBooleanExtra("ORGANIZATION_SET_CHECKED", false)) {
                    MainActivity.this.organization.setSelected(true);
                }
            }
        };
    }

    /**
     * Returns no initial fragment; the pager supplies this screen's pages.
     */
    @Override
    protected BaseFragment getInitFragment() {
        return null;
    }
}
