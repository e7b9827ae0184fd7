/*
 * Plays back a vehicle's recorded positions on a map. loadAnimationData clears any earlier run and
 * requests the points for the stored muId over a chosen period, and the callback keeps the first
 * result's features and notifies the view. triggerShowAnimationList turns those features into row
 * items, a list adapter and one marker option per point, then highlights position 0. A runnable
 * posted on the view's handler moves the highlighted marker forward one point per tick, and pause,
 * continue and close remove or repost it. The current position, the highlighted marker and the
 * lists are shared state that closeAnimation and clearPreviousAnimation reset.
 */
package com.ixralin.presenters.impls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.common.map.AnimationAdapter;
import com.ixralin.common.map.StoreAnimationInfo;
import com.ixralin.enums.MapAnimationSpinnerPeriod;
import com.ixralin.enums.VehicleArrow;
import com.ixralin.enums.VehicleStateColorWithDirection;
import com.ixralin.network.NetworkManager;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.MapDisplayResponseForAnimation;
import com.ixralin.pojos.MapFeatureForAnimation;
import com.ixralin.pojos.MapGeometry;
import com.ixralin.pojos.MapPropertiesForAnimation;
import com.ixralin.presenters.MapAnimationContract;
import com.ixralin.utils.ConstantUtils;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapAnimationPresenterImpl implements MapAnimationContract.Presenter{

    private static final String TAG = "MapAnimPresenterImpl";
    private MapAnimationContract.View mView;
    private Context mContext;
    /**
     * Id sent with the animation request; while it is null, loadAnimationData only logs, and
     * closeAnimation(true) sets it back to null.
     */
    private Integer muId;
    private NetworkManager mNetworkManager;
    /**
     * The step runnable currently used on the view's handler; startAnimationRun creates it, and
     * both closeAnimation and clearPreviousAnimation unschedule it and set it to null.
     */
    private AnimationRunnable mAnimationRunnable;
    /**
     * Tracks whether the overlay of all points is shown, so repeated sendAnimationMarkerList calls
     * build it only once until clearAnimationMarkerList resets the flag.
     */
    private Boolean isShowingAnimationMarkerListInView = false;

    // Animation
    private Marker mPreviousAnimationMarker;
    /**
     * Index of the highlighted point, shared by storeAnimationInfoList and animationMarkerList;
     * each runnable step advances it by one.
     */
    private int mCurrentAnimationPosition;
    private AnimationAdapter animationAdapter;
    private ArrayList<MapFeatureForAnimation> animationFeatureList;
    private ArrayList<StoreAnimationInfo> storeAnimationInfoList;
    private ArrayList<MarkerOptions> animationMarkerList;
    /**
     * Markers the view placed for the all-points overlay, handed back through
     * saveAnimationMarkerOnMapList and removed in clearAnimationMarkerList.
     */
    private ArrayList<Marker> animationMarkerOnMapList;

    public MapAnimationPresenterImpl(MapAnimationContract.View view, Context context) {
        mView = view;
        mContext = context;
        mNetworkManager = NetworkManager.get();
    }

    /**
     * Runs when the animation request finishes. Only the first element of the result list is read.
     * A null or empty result list, or a null first element, is reported as a load error.
     */
    private Callback<BaseResponse<ArrayList<MapDisplayResponseForAnimation>>> animationCallback = new Callback<BaseResponse<ArrayList<MapDisplayResponseForAnimation>>>() {
        @Override
        public void success(BaseResponse<ArrayList<MapDisplayResponseForAnimation>> mapDisplayResponseModelBaseResponse, Response response) {
            ProgressUtils.hideProgressIfNeeded();

            if (mapDisplayResponseModelBaseResponse.getResult() != null
                    && !mapDisplayResponseModelBaseResponse.getResult().isEmpty()
                    && mapDisplayResponseModelBaseResponse.getResult().get(0) != null) {
                Log.d(TAG, "Animation data is OK");

                MapDisplayResponseForAnimation mapDisplayResponseForAnimation = mapDisplayResponseModelBaseResponse.getResult().get(0);

                if(mapDisplayResponseForAnimation != null) {
                    // Replaces the null left by clearPreviousAnimation; triggerShowAnimationList
                    // builds everything else from this list.
                    animationFeatureList = mapDisplayResponseForAnimation.getFeatures();

                    mView.onAnimationDataLoaded();
                }
            } else {
                mView.onAnimationDataLoadError();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ProgressUtils.hideProgressIfNeeded();
            mView.onAnimationDataLoadError();
        }
    };

    @Override
    public void setMuId(Integer muId) {
        this.muId = muId;
    }

    @Override
    public Integer getMuId() {
        return muId;
    }

    @Override
    public void loadAnimationData(MapAnimationSpinnerPeriod selectedPeriod, DateTime beginningDate, DateTime endingDate) {
        // Clearing first unschedules any running steps and drops the earlier lists, so no tick
        // from an old run reads data while the new request is pending.
        clearPreviousAnimation();

        Log.d(TAG, "inside loadAnimationData");
        ProgressUtils.showProgressIfNeeded(mContext);

        // With no muId no request is sent, so the callback never runs for this call.
        if(muId != null){
            mNetworkManager.loadMapAnimation(Prefs.getToken(mContext), selectedPeriod, beginningDate, endingDate, muId, animationCallback);
        }else{
            Log.d(TAG, "MuId is null");
        }
    }

    @Override
    public void triggerShowAnimationList() {
        // With no points, the view is told the list is empty and leftover adapter rows are
        // cleared, and no marker options are built.
        if(animationFeatureList.size() == 0){
            mView.setIsAnimationActive(true, true);
            mView.onAnimationListEmpty();
            if(animationAdapter != null){
                animationAdapter.clear();
            }
            mView.showAnimationList();
            return;
        }

        mView.setIsAnimationActive(true, true);

        mView.showAnimationList();
        // The order matters: the adapter and the marker options are both built from the row items,
        // and position 0 can only be highlighted once both lists exist.
        createStoreAnimationInfoList();
        fillAnimationList();
        mapAnimationList();
        setCurrentAnimationPosition(0);
    }

    @Override
    public void closeAnimation(Boolean clearMuId) {
        // The runnable is unscheduled before it is set to null, so no pending tick can run after
        // close; clearMuId is also passed on to the view.
        mView.getHandler().removeCallbacks(mAnimationRunnable);
        mAnimationRunnable = null;

        mView.setIsAnimationActive(false, clearMuId);
        mView.setIsAnimation3DActive(false);

        mView.hideAnimationList();

        if(animationAdapter != null){
            animationAdapter.clear();
        }

        animationAdapter = null;
        storeAnimationInfoList = null;

        animationFeatureList = null;

        animationMarkerList = null;

        // Because storeAnimationInfoList is now null, this only removes the highlighted marker and
        // returns.
        setCurrentAnimationPosition(0);

        if(clearMuId){
            muId = null;
        }
    }

    @Override
    public void startAnimationRun() {
        Log.d(TAG, "inside startAnimationRun");
        mAnimationRunnable = new AnimationRunnable();
        // Posted without delay, so the first step runs on the handler's next turn; each step then
        // reposts itself.
        mView.getHandler().post(mAnimationRunnable);
    }

    private class AnimationRunnable implements Runnable {

        @Override
        public void run() {

            // Playback ends on its own: with 3 points, ticks show positions 0, 1 and 2, and the
            // fourth run neither draws nor reposts.
            if(animationMarkerList.size() > getCurrentAnimationPosition()){

                try{
                    if(mPreviousAnimationMarker != null){
                        mPreviousAnimationMarker.remove();
                    }

                    // The stored direction is converted with Math.toDegrees before it is used to
                    // rotate the icon and is passed on to the view.
                    double direction = Math.toDegrees(storeAnimationInfoList.get(getCurrentAnimationPosition()).getVehicleDirection());

                    mView.getAnimationListView().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.getAnimationListView().smoothScrollToPositionFromTop(getCurrentAnimationPosition(),0);
                        }
                    });

                    MarkerOptions marker = animationMarkerList.get(getCurrentAnimationPosition());
                    // The icon is set on the same MarkerOptions object held in
                    // animationMarkerList, so that entry keeps the state-2 current-point icon from
                    // then on.
                    marker.icon(BitmapDescriptorFactory.fromBitmap(getCurrentAnimationMarkerIcon(2, direction)));

                    mPreviousAnimationMarker = mView.onCurrentAnimationMarker(marker, direction);
                    mCurrentAnimationPosition++;
                    // The delay is UPDATE_ANIMATION_INTERVAL divided by the view's speed, so a
                    // speed of 2 halves the time between steps.
                    mView.getHandler().postDelayed(mAnimationRunnable, (ConstantUtils.UPDATE_ANIMATION_INTERVAL / mView.getAnimationSpeed()));
                } catch(Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    @Override
    public void continueAnimation() {
        // Reposts the existing runnable, which resumes from the saved position; it needs
        // startAnimationRun to have created the runnable first.
        mView.getHandler().postDelayed(mAnimationRunnable, (ConstantUtils.UPDATE_ANIMATION_INTERVAL / mView.getAnimationSpeed()));
    }

    @Override
    public void pauseAnimation() {
        // Only unschedules pending ticks; the runnable and the position are kept so
        // continueAnimation can resume.
        mView.getHandler().removeCallbacks(mAnimationRunnable);
    }

    /**
     * Performs the same reset as closeAnimation but leaves the view's flags and muId untouched.
     */
    private void clearPreviousAnimation(){
        mView.getHandler().removeCallbacks(mAnimationRunnable);
        mAnimationRunnable = null;

        if(animationAdapter != null){
            animationAdapter.clear();
        }

        animationAdapter = null;
        storeAnimationInfoList = null;

        animationFeatureList = null;

        animationMarkerList = null;

        setCurrentAnimationPosition(0);
    }

    private void createStoreAnimationInfoList(){
        storeAnimationInfoList = new ArrayList<>();

        int count = 0;

        // count gives each row its index as a string, matching the point's position in both lists.
        for (MapFeatureForAnimation feature : animationFeatureList) {
            MapPropertiesForAnimation mapProperties = feature.getProperties();
            MapGeometry mapGeometry = feature.getGeometry();

            StoreAnimationInfo storePropertyItem = new StoreAnimationInfo(
                    String.valueOf(count),
                    mapProperties.getAddress(),
                    String.valueOf(mapProperties.getSpeed()),
                    mapProperties.getTime(),
                    mapProperties.getDate(),
                    mapProperties.getViolationName(),
                    mapProperties.getEventState()
            );

            // Coordinates are read as longitude at index 0 and latitude at index 1.
            storePropertyItem.setVehicleLatLocation(mapGeometry.getCoordinates()[1]);
            storePropertyItem.setVehicleLongLocation(mapGeometry.getCoordinates()[0]);
            storePropertyItem.setVehicleDirection(mapProperties.getDirection());

            storeAnimationInfoList.add(storePropertyItem);

            count++;
        }
    }

    private void fillAnimationList(){
        animationAdapter = new AnimationAdapter(mContext, R.layout.animationlistrow, storeAnimationInfoList);
        mView.getAnimationListView().setAdapter(animationAdapter);
    }

    private void mapAnimationList(){
        animationMarkerList = new ArrayList<MarkerOptions>();

        // Each point gets its event-state arrow rotated to its direction; the anchor of 0.5, 0.5
        // centres the arrow on the position.
        for (StoreAnimationInfo storeAnimationPropertyItem : storeAnimationInfoList) {
            LatLng latLng = new LatLng(storeAnimationPropertyItem.getVehicleLatLocation(), storeAnimationPropertyItem.getVehicleLongLocation());
            final MarkerOptions animationMarkerOptions = new MarkerOptions().position(latLng);

            animationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getAnimationMarkerIcon(
                    storeAnimationPropertyItem.getVehicleEventState(), storeAnimationPropertyItem.getVehicleDirection()
            )));
            animationMarkerOptions.anchor(0.5f, 0.5f);

            animationMarkerList.add(animationMarkerOptions);
        }

        // The view receives this list, and the runnable and animateToSelectedPosition index into
        // it by the current position.
        mView.onAnimationMarkerListCreated(animationMarkerList);
    }

    @Override
    public void sendAnimationMarkerList() {

        // Builds a separate set of marker options, so the overlay keeps each point's own state
        // icon even after the runnable recolors the playback options; without row data it returns
        // and leaves the flag unset.
        if(!isShowingAnimationMarkerListInView){

            if(storeAnimationInfoList == null){
                return;
            }

            final ArrayList<MarkerOptions> onlyShowMarkerList = new ArrayList<MarkerOptions>();

            for (StoreAnimationInfo storeAnimationPropertyItem : storeAnimationInfoList) {
                LatLng latLng = new LatLng(storeAnimationPropertyItem.getVehicleLatLocation(), storeAnimationPropertyItem.getVehicleLongLocation());
                final MarkerOptions animationMarkerOptions = new MarkerOptions().position(latLng);

                animationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getAnimationMarkerIcon(
                        storeAnimationPropertyItem.getVehicleEventState(), storeAnimationPropertyItem.getVehicleDirection()
                )));
                animationMarkerOptions.anchor(0.5f, 0.5f);

                onlyShowMarkerList.add(animationMarkerOptions);
            }

            mView.showAnimationMarkerList(onlyShowMarkerList);
        }
        isShowingAnimationMarkerListInView = true;
    }

    @Override
    public void clearAnimationMarkerList() {
        if(isShowingAnimationMarkerListInView){
            // Needs saveAnimationMarkerOnMapList to have supplied the overlay markers; the list is
            // emptied after the view hides them.
            mView.hideAnimationMarkerList(animationMarkerOnMapList);
            animationMarkerOnMapList.clear();
        }
        isShowingAnimationMarkerListInView = false;
    }

    @Override
    public void saveAnimationMarkerOnMapList(ArrayList<Marker> animationMarkerOnMapList) {
        this.animationMarkerOnMapList = animationMarkerOnMapList;
    }

    private int getCurrentAnimationPosition() {
        return mCurrentAnimationPosition;
    }

    @Override
    public void setCurrentAnimationPosition(int position){
        // The highlight moves here at once, and the next runnable step continues from this index.
        mCurrentAnimationPosition = position;

        animateToSelectedPosition();
    }

    private void animateToSelectedPosition(){
        try{
            if(mPreviousAnimationMarker != null){
                mPreviousAnimationMarker.remove();
            }

            // This null check lets the resets call this method just to remove the highlighted
            // marker; an index past the end throws and is caught below.
            if(storeAnimationInfoList == null){
                return;
            }
            double direction = Math.toDegrees(storeAnimationInfoList.get(getCurrentAnimationPosition()).getVehicleDirection());

            MarkerOptions marker = animationMarkerList.get(getCurrentAnimationPosition());
            marker.icon(BitmapDescriptorFactory.fromBitmap(getCurrentAnimationMarkerIcon(2, direction)));

            mPreviousAnimationMarker = mView.onCurrentAnimationMarker(marker, direction);
        } catch(Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, e.toString());
        }
    }

    private Bitmap getAnimationMarkerIcon(Integer eventState, double vehicleDirection){
        // The direction arrives in radians and is converted to degrees; the decoded arrow is
        // scaled to 0.35, and the source bitmap is recycled once rotateAndScaleBitmap returns.
        double direction = Math.toDegrees(vehicleDirection);

        Bitmap bitmapArrow = BitmapFactory.decodeResource(mContext.getResources(),
                VehicleArrow.getMarkerImageWithByStateCode(eventState));

        Bitmap result = MapPresenterImpl.rotateAndScaleBitmap(bitmapArrow, (float) direction, 0.35f);

        bitmapArrow.recycle();

        return result;
    }

    private Bitmap getCurrentAnimationMarkerIcon(Integer eventState, double vehicleDirection){
        Bitmap bitmapArrow = BitmapFactory.decodeResource(mContext.getResources(),
                VehicleStateColorWithDirection.getColorDrawableByStateCode(eventState));

        Bitmap result;
        // The direction arrives already in degrees; in 3D mode the icon is drawn unrotated, and in
        // 2D it is rotated by the direction, at a scale of 1.15 in both cases.
        if(mView.getIsAnimation3DActive()){
            result = MapPresenterImpl.rotateAndScaleBitmap(bitmapArrow, 0, 1.15f); // 3d
        }else{
            result = MapPresenterImpl.rotateAndScaleBitmap(bitmapArrow, (float) vehicleDirection, 1.15f); // 2d
        }

        bitmapArrow.recycle();

        return result;
    }
}
