/*
 * Binds the dynamic sensor report fragment to its layout, views and arguments through
 * AndroidAnnotations' view-change notification. onCreate registers this instance with its own
 * notifier and copies vehicleIds, startDate and endDate out of the arguments bundle. onCreateView
 * supplies the content view. onViewCreated triggers onViewChanged, which looks up the toolbar,
 * list and date views, hooks list clicks to clickItem and then calls afterViews. onDestroyView
 * clears the view references, while the cached report data in the parent stays. The nested builder
 * puts the three arguments into the bundle.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportDynamicSensorDetailItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleDynamicSensorFragment_ extends ReportVehicleDynamicSensorFragment implements HasViews, OnViewChangedListener {

  public static final String VEHICLE_IDS_ARG = "vehicleIds";
  public static final String START_DATE_ARG = "startDate";
  public static final String END_DATE_ARG = "endDate";

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes onViewChangedNotifier_ current while init_ runs, so the registration binds this
    // instance, then restores whichever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null outside the onCreateView to onDestroyView window, which leaves the bound fields null.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated only when the superclass returns no view, with attachToRoot false because the
      // fragment manager attaches it.
      contentView_ = inflater.inflate(R.layout.fragment_vehicle_dynamic_sensor_detail, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only view references are cleared; mItems and the summary survive, so the next afterViews
    // repaints without a query.
    contentView_ = null;
    toolbar = null;
    lvSummary = null;
    tvStartDate = null;
    tvEndDate = null;
    tvReportDate = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must follow contentView_ being set, since lookups read through internalFindViewById.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    lvSummary = (ListView) hasViews.internalFindViewById(R.id.lvSummary);
    tvStartDate = (TextView) hasViews.internalFindViewById(R.id.tvStartDate);
    tvEndDate = (TextView) hasViews.internalFindViewById(R.id.tvEndDate);
    tvReportDate = (TextView) hasViews.internalFindViewById(R.id.tvReportDate);
    // Guarded in case the layout lacks the list id.
    if (lvSummary != null) {
      lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Each clicked row's adapter item is cast to ReportDynamicSensorDetailItem and passed to
          // clickItem, which opens the map or shows a toast.
          ReportVehicleDynamicSensorFragment_.this.clickItem(((ReportDynamicSensorDetailItem) parent.getAdapter().getItem(position)));
        }
      });
    }
    // Called only after all views are bound, because afterViews uses toolbar and lvSummary
    // immediately.
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Absent keys keep the defaults: vehicleIds null, and startDate and endDate 0.
      if (args_.containsKey(VEHICLE_IDS_ARG)) {
        vehicleIds = args_.getLongArray(VEHICLE_IDS_ARG);
      }
      if (args_.containsKey(START_DATE_ARG)) {
        startDate = args_.getLong(START_DATE_ARG);
      }
      if (args_.containsKey(END_DATE_ARG)) {
        endDate = args_.getLong(END_DATE_ARG);
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ReportVehicleDynamicSensorFragment> {

    @Override
    public ReportVehicleDynamicSensorFragment build() {
      ReportVehicleDynamicSensorFragment_ fragment_ = new ReportVehicleDynamicSensorFragment_();
      // Arguments are attached before return so onCreate can inject them.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ vehicleIds(long[] vehicleIds) {
      args.putLongArray(VEHICLE_IDS_ARG, vehicleIds);
      return this;
    }

    public FragmentBuilder_ startDate(long startDate) {
      args.putLong(START_DATE_ARG, startDate);
      return this;
    }

    public FragmentBuilder_ endDate(long endDate) {
      args.putLong(END_DATE_ARG, endDate);
      return this;
    }

  }

}
