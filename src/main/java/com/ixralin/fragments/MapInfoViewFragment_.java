/*
 * Subclass of MapInfoViewFragment that fills its argument fields and view fields. During onCreate,
 * values stored under three bundle keys are copied into fields before the superclass's onCreate
 * runs. Once the view exists, onViewCreated fires this fragment's own notifier. That notifier
 * calls back onViewChanged here, which looks up each view by id inside contentView_ and then calls
 * afterViews. onDestroyView clears the same references, and the nested builder creates instances
 * with the argument bundle preset.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapInfoViewFragment_
  extends MapInfoViewFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Bundle keys written by the builder's setters and read back by injectFragmentArguments_; both
   * sides use these constants, so they always match.
   */
  public final static String MU_ID_ARG = "muId";
  public final static String LATITUDE_ARG = "latitude";
  public final static String LONGITUDE_ARG = "longitude";
  private View contentView_;
  /**
   * Per-instance notifier: onCreate makes it current so that registration lands here, and
   * onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier that was current, so it can be restored once
    // super.onCreate returns. Registration in init_ goes to whichever notifier is current, so this
    // swap must come first.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so muId, latitude and longitude are already set if the
    // superclass's onCreate reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // contentView_ is null before onCreateView and after onDestroyView, so a lookup at those times
    // yields null rather than throwing.
    View view = contentView_;
    if (view == null) {
      return null;
    }
    // Unchecked cast: a view of the wrong type surfaces as a ClassCastException where the caller
    // assigns the result.
    return ((T) view.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the superclass is kept; the layout resource is inflated only as a
    // fallback.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself.
      contentView_ = inflater.inflate(R.layout.fragment_map_info_view, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears every view reference that onViewChanged binds, so the fragment keeps no hold on a
    // destroyed hierarchy; a field added there needs a matching line here.
    contentView_ = null;
    infoView = null;
    tvPlate = null;
    tvAddress = null;
    tvDate = null;
    tvSpeed = null;
    tvDriverName = null;
    tvPhoneNumber = null;
    tvIgnitionState = null;
    tvFirstIgnition = null;
    tvLastIgnition = null;
    tvVehicleLabel = null;
    tvBatteryLevel = null;
    tvFaVehicleNavigation = null;
    tvFaVehicleStreetView = null;
    tvFaVehicleFindNearbyVehicle = null;
    tvFaVehicleAnimation = null;
    tvFaVehicleDetail = null;
    tvVehicleTemperature = null;
    llGaugeContainer = null;
    speedGauge = null;
    rpmGauge = null;
    fuelGauge = null;
    heatGauge = null;
    llCanbusVerbalContainer = null;
    tvCanbusAverageSpeed = null;
    tvCanbusAverageFuel = null;
    tvCanbusAverageRpm = null;
    tvCanbusOdometer = null;
    btnVehicleCardClose = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fired after super, when contentView_ from onCreateView is in place for internalFindViewById;
    // this leads to onViewChanged below.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Example: builder().muId(7).latitude(41.0).longitude(29.0).build() yields a fragment whose
   * bundle holds all three keys.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    infoView = ((RelativeLayout) hasViews.internalFindViewById(R.id.infoView));
    tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
    tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
    tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
    tvSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvSpeed));
    tvDriverName = ((TextView) hasViews.internalFindViewById(R.id.tvDriverName));
    tvPhoneNumber = ((TextView) hasViews.internalFindViewById(R.id.tvPhoneNumber));
    tvIgnitionState = ((TextView) hasViews.internalFindViewById(R.id.tvIgnitionState));
    tvFirstIgnition = ((TextView) hasViews.internalFindViewById(R.id.tvFirstIgnition));
    tvLastIgnition = ((TextView) hasViews.internalFindViewById(R.id.tvLastIgnition));
    tvVehicleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleLabel));
    tvBatteryLevel = ((TextView) hasViews.internalFindViewById(R.id.tvBatteryLevel));
    tvFaVehicleNavigation = ((TextView) hasViews.internalFindViewById(R.id.tvFaVehicleNavigation));
    tvFaVehicleStreetView = ((TextView) hasViews.internalFindViewById(R.id.tvFaVehicleStreetView));
    tvFaVehicleFindNearbyVehicle = ((TextView) hasViews.internalFindViewById(R.id.tvFaVehicleFindNearbyVehicle));
    tvFaVehicleAnimation = ((TextView) hasViews.internalFindViewById(R.id.tvFaVehicleAnimation));
    tvFaVehicleDetail = ((TextView) hasViews.internalFindViewById(R.id.tvFaVehicleDetail));
    tvVehicleTemperature = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleTemperature));
    llGaugeContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llGaugeContainer));
    // No cast is written: the generic return type is inferred from each gauge field's declared
    // type.
    speedGauge = hasViews.internalFindViewById(R.id.speedGauge);
    rpmGauge = hasViews.internalFindViewById(R.id.rpmGauge);
    fuelGauge = hasViews.internalFindViewById(R.id.fuelGauge);
    heatGauge = hasViews.internalFindViewById(R.id.heatGauge);
    llCanbusVerbalContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llCanbusVerbalContainer));
    tvCanbusAverageSpeed = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAverageSpeed));
    tvCanbusAverageFuel = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAverageFuel));
    tvCanbusAverageRpm = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusAverageRpm));
    tvCanbusOdometer = ((TextView) hasViews.internalFindViewById(R.id.tvCanbusOdometer));
    btnVehicleCardClose = ((ImageButton) hasViews.internalFindViewById(R.id.btnVehicleCardClose));
    // Runs only after every field above is assigned, so afterViews can use them; a field whose id
    // is absent from the layout is left null.
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // A key that is absent leaves its field at its current value; only keys that are present
    // overwrite.
    if (args_!= null) {
      if (args_.containsKey(MU_ID_ARG)) {
        // The value was stored with putSerializable, so it comes back as an Integer and is null if
        // null was put.
        this.muId = ((Integer) args_.getSerializable(MU_ID_ARG));
      }
      if (args_.containsKey(LATITUDE_ARG)) {
        this.latitude = args_.getDouble(LATITUDE_ARG);
      }
      if (args_.containsKey(LONGITUDE_ARG)) {
        this.longitude = args_.getDouble(LONGITUDE_ARG);
      }
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, MapInfoViewFragment>
  {


    @Override
    public MapInfoViewFragment build() {
      MapInfoViewFragment_ fragment_ = new MapInfoViewFragment_();
      // args is the bundle filled by the chained setters below, each of which returns this.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ muId(Integer muId) {
      args.putSerializable(MU_ID_ARG, muId);
      return this;
    }

    public FragmentBuilder_ latitude(double latitude) {
      args.putDouble(LATITUDE_ARG, latitude);
      return this;
    }

    public FragmentBuilder_ longitude(double longitude) {
      args.putDouble(LONGITUDE_ARG, longitude);
      return this;
    }

  }

}
