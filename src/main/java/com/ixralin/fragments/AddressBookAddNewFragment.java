/*
 * A form for creating or editing an address book entry with a name, a description and a geometry.
 * The geometry comes from a fragment argument or from the content provider row with id mId, and is
 * kept as text. A "POINT(lon lat)" geometry is parsed into mLatitude and mLongitude, while a
 * "POLYGON(" prefix marks a polygon, whose address button is hidden. A point picked on the map
 * comes back through EventBus as AddressBookItemPositionUpdated and rewrites the geometry.
 * onResume then shows the coordinates and starts a reverse-geocoding service whose answer replaces
 * them. On submit, the presenter pulls values through the getters and calls back the saved, error
 * or empty-field methods.
 */
package com.ixralin.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralin.R;
import com.ixralin.data.AppDatabase;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.eventbus.event.AddressBookItemPositionUpdated;
import com.ixralin.presenters.AddressBookAddNewPresenter;
import com.ixralin.presenters.impls.AddressBookAddNewPresenterImpl;
import com.ixralin.services.FetchAddressIntentService_;
import com.ixralin.utils.Prefs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@EFragment
public class AddressBookAddNewFragment extends BaseFragment implements AddressBookAddNewPresenter.View {
    private static final String ARG_ID = "arg_id";
    private static final String ARG_NAME = "arg_name";
    private static final String ARG_DESCRIPTION = "arg_description";
    private static final String ARG_GEOMETRY = "arg_geometry";
    private static final String ARG_IS_POLYGON = "arg_is_polygon";

    public static final int REQUEST_ADDRESS = 1;

    @ViewById
    View loName, loDescription, btnAddress, btnSubmit, progressBar;

    @ViewById
    EditText etName, etDescription;

    @ViewById
    TextView tvAddress;


    /**
     * Record id. afterViews treats -1 and 0 as "no stored record", and loadVehicleFromDb queries
     * the row whose _id equals this value.
     */
    @FragmentArg(ARG_ID)
    protected int mId;
    @FragmentArg(ARG_NAME)
    protected String mName;
    @FragmentArg(ARG_DESCRIPTION)
    protected String mDescription;
    @FragmentArg(ARG_GEOMETRY)
    protected String mGeometry;
    @FragmentArg(ARG_IS_POLYGON)
    protected boolean mIsPolygon;

    private AddressBookAddNewPresenter mPresenter = new AddressBookAddNewPresenterImpl(this);
    private Animation mShakeAnimation;
    /**
     * Set only by initViewsForEditMode; the presenter reads it through isEditMode.
     */
    private boolean mEditMode = false;
    /**
     * Becomes true once a stored record is loaded for editing or a map point arrives; the
     * presenter reads it through isAddressSpecified.
     */
    private boolean mAddressSpecified = false;
    private double mLatitude, mLongitude;
    private String mAddress;
    /**
     * Set only by a map pick; it stays 0 otherwise.
     */
    private float mZoomLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShakeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        // Registration lasts from onCreate to onDestroy rather than following the view, so the
        // point posted while the map picker is on screen is still received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @AfterViews
    protected void afterViews() {
        // Polygons have no point picker, so the address button is hidden for them.
        btnAddress.setVisibility(mIsPolygon ? View.GONE : View.VISIBLE);
        Timber.i("parseGeometry" + mGeometry);

        // When a description argument is present and there is either no stored id or a name
        // argument, the arguments alone fill the form; otherwise the row is read from the content
        // provider. Example: mId 5 with no name or description arguments gives (false) && false,
        // so loadVehicleFromDb runs.
        if ((mId == -1 || mId == 0 || mName != null) && mDescription != null) {
            if (mName == null && mDescription == null) {
                if (mGeometry != null) {
                    parseGeometry();
                }
            } else {
                // Read now: initViewsForEditMode runs after onResume has asked for the address.
                parseGeometry();
                initViewsForEditMode();
            }
        } else {
            loadVehicleFromDb();
        }
    }

    /**
     * Runs off the main thread through the generated subclass. It reads the row whose _id equals
     * mId and passes the UI work to initViewsForEditMode, which the subclass posts to the main
     * thread.
     */
    @Background
    void loadVehicleFromDb() {
        ContentResolver contentResolver = mActivity.getContentResolver();
        String selection = "_id=" + mId;
        Cursor vectorC = contentResolver.query(AppDatabase.AddressBookModel.CONTENT_URI, null,
                selection, null, null);
        if (vectorC.getCount() > 0) {
            vectorC.moveToFirst();
            mName = vectorC.getString(vectorC.getColumnIndex("name"));
            mDescription = vectorC.getString(vectorC.getColumnIndex("description"));
            mGeometry = vectorC.getString(vectorC.getColumnIndex("geometry"));
            // The polygon flag is recomputed from the stored text, replacing any argument value.
            mIsPolygon = false;
            if (mGeometry != null && mGeometry.startsWith("POLYGON(")) {
                mIsPolygon = true;
            }
            initViewsForEditMode();
        } else {
            // When no row matches, only an argument geometry, if present, supplies the
            // coordinates, and the form stays in add mode.
            if (mGeometry != null) {
                parseGeometry();
            }
        }
    }

    /**
     * Fields are filled only when they are empty, so text already typed is kept. The geometry is
     * parsed again because the background load may have replaced it.
     */
    @UiThread
    void initViewsForEditMode() {
        mEditMode = true;
        mAddressSpecified = true;
        if (TextUtils.isEmpty(etName.getText())) {
            etName.setText(mName == null ? "" : mName);
        }
        if (TextUtils.isEmpty(etDescription.getText())) {
            etDescription.setText(mDescription == null ? "" : mDescription);
        }

        parseGeometry();
        showAddress();
    }

    private void parseGeometry() {
        // A null or polygon geometry leaves the coordinates unchanged.
        if (mGeometry != null && mGeometry.startsWith("POINT(")) {
            // Longitude comes first in the text. Example: "POINT(29.01 41.05)" becomes "29.01
            // 41.05", which splits on whitespace into longitude 29.01 and latitude 41.05.
            String pointArray[] = mGeometry.substring("POINT(".length(), mGeometry.length() - 1).split("\\s");
            mLatitude = Double.parseDouble(pointArray[1]);
            mLongitude = Double.parseDouble(pointArray[0]);
        }
    }


    @Click(R.id.btnSubmit)
    protected void clickSubmit() {
        mPresenter.saveAddress();
    }

    @Click(R.id.btnAddress)
    protected void clickAddress() {
        // Opens the map picker; the tapped point comes back through onEventMainThread.
        mActivity.changeFragment(AddressBookAddNewAddressFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    /**
     * Runs on the main thread. The rebuilt geometry uses the same lon-lat order that parseGeometry
     * reads: for example, latitude 41.05 and longitude 29.01 give "POINT(29.01 41.05)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressBookItemPositionUpdated event) {
        mAddressSpecified = true;
        mLatitude = event.latitude;
        mLongitude = event.longitude;
        mZoomLevel = event.zoomLevel;
        mGeometry = new StringBuffer().append("POINT(")
                .append(mLongitude)
                .append(" ")
                .append(mLatitude)
                .append(")").toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, including after the picker closes, so a newly
        // picked point is shown here.
        showAddress();
    }

    private void showAddress() {
        if (!mIsPolygon) {
            // Coordinates are shown first with four decimals: for example, 41.05 and 29.01 give
            // "41.0500, 29.0100". The geocoded address replaces this text when the service
            // answers.
            mAddress = String.format("%.4f, %.4f", mLatitude, mLongitude);
            // The receiver's Handler is created on the calling thread, which is the main thread
            // for both callers, so onReceiveResult runs there.
            FetchAddressIntentService_.intent(mActivity)
                    .actionFetchAddress(mLatitude, mLongitude, new AddressResultReceiver(new Handler()))
                    .start();
            if (mAddress != null) {
                tvAddress.setText(mAddress);
            }
        }
    }

    @Override
    public String getName() {
        return etName.getText().toString();
    }

    @Override
    public String getDescription() {
        return etDescription.getText().toString();
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public float getZoomLevel() {
        return mZoomLevel;
    }

    @Override
    public boolean isAddressSpecified() {
        return mAddressSpecified;
    }

    @Override
    public void onEmptyName() {
        loName.startAnimation(mShakeAnimation);
    }

    @Override
    public void onEmptyDescription() {
        loDescription.startAnimation(mShakeAnimation);
    }

    @Override
    public void onEmptyAddress() {
        btnAddress.startAnimation(mShakeAnimation);
    }

    @Override
    public int getCompanyId() {
        return Prefs.getCompanyId(mActivity);
    }

    @Override
    public String getToken() {
        return Prefs.getToken(mActivity);
    }

    @Override
    public boolean isPolygonGeometry() {
        return mIsPolygon;
    }

    @Override
    public String getGeometry() {
        return mGeometry;
    }

    @Override
    public void onAddressSaved() {
        showToast(getString(R.string.toast_address_saved_successfully), Toast.LENGTH_LONG);
        mActivity.onBackPressed();
        showProgress(false);
    }

    @Override
    public void onAddressSaveError() {
        // Guards against an error arriving after the fragment has been removed, when getString
        // would throw because the fragment is not attached.
        if (isAdded()) {
            showToast(getString(R.string.toast_an_error_occurred));
            showProgress(false);
        }
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Submit is disabled while saving, so a second tap cannot start another save.
        btnSubmit.setEnabled(!show);
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public int getVectorId() {
        return mId;
    }

    /**
     * Receives the fetch service's reply; the string stored under the key below replaces the
     * coordinate text.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle bundle) {
            String mAddressOutput = bundle.getString("com.filoturk.RESULT_DATA_KEY");
            tvAddress.setText(mAddressOutput);
        }
    }
}
