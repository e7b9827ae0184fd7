/*
 * Binds the driver activity summary fragment to its layout, views and arguments through
 * AndroidAnnotations' view-change notification. onCreate registers this instance with its own
 * notifier and copies driverIds, startDate and endDate from the arguments bundle into inherited
 * fields. onCreateView then supplies the content view. onViewCreated fires onViewChanged, which
 * looks up the toolbar, list and total text views, attaches the list click handler and finally
 * calls afterViews. onDestroyView clears those references, and the nested builder is how callers
 * put the three arguments into the bundle.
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
import com.ixralin.pojos.ReportDriverActivitySummaryItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleDriverBasedActivitySummaryFragment_ extends ReportVehicleDriverBasedActivitySummaryFragment implements HasViews, OnViewChangedListener {

  public static final String DRIVER_IDS_ARG = "driverIds";
  public static final String START_DATE_ARG = "startDate";
  public static final String END_DATE_ARG = "endDate";

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes onViewChangedNotifier_ the current notifier, so the registration
    // inside init_ lands on this fragment's notifier; the previous notifier is put back after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so any lookup outside that window
    // leaves the bound fields null.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass takes precedence; the layout is inflated only when it returns
    // null, with attachToRoot false because the fragment manager attaches it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_driver_based_summary, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every reference into the destroyed hierarchy; onViewChanged rebinds them when a new
    // view is created.
    contentView_ = null;
    toolbar = null;
    lvSummary = null;
    tvStartDate = null;
    tvEndDate = null;
    tvTotalDistance = null;
    tvTotalIdleTime = null;
    tvTotalMovementTime = null;
    tvTotalPauseTime = null;
    tvTotalStopTime = null;
    tvTotalWorkTime = null;
    tvReportDate = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after contentView_ is set in onCreateView, because every lookup in onViewChanged goes
    // through internalFindViewById.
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
    tvTotalDistance = (TextView) hasViews.internalFindViewById(R.id.tvTotalDistance);
    tvTotalIdleTime = (TextView) hasViews.internalFindViewById(R.id.tvTotalIdleTime);
    tvTotalMovementTime = (TextView) hasViews.internalFindViewById(R.id.tvTotalMovementTime);
    tvTotalPauseTime = (TextView) hasViews.internalFindViewById(R.id.tvTotalPauseTime);
    tvTotalStopTime = (TextView) hasViews.internalFindViewById(R.id.tvTotalStopTime);
    tvTotalWorkTime = (TextView) hasViews.internalFindViewById(R.id.tvTotalWorkTime);
    tvReportDate = (TextView) hasViews.internalFindViewById(R.id.tvReportDate);
    // Guarded because the layout may lack this id, in which case no click handler is attached.
    if (lvSummary != null) {
      lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The adapter must hold ReportDriverActivitySummaryItem objects, otherwise the cast
          // fails on click.
          ReportVehicleDriverBasedActivitySummaryFragment_.this.clickItem(((ReportDriverActivitySummaryItem) parent.getAdapter().getItem(position)));
        }
      });
    }
    // Called last, so afterViews can rely on every field above already being bound.
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Each absent key leaves its field at its default. For example, a bundle holding only
      // driverIds leaves startDate and endDate at 0.
      if (args_.containsKey(DRIVER_IDS_ARG)) {
        driverIds = args_.getLongArray(DRIVER_IDS_ARG);
      }
      if (args_.containsKey(START_DATE_ARG)) {
        startDate = args_.getLong(START_DATE_ARG);
      }
      if (args_.containsKey(END_DATE_ARG)) {
        endDate = args_.getLong(END_DATE_ARG);
      }
    }
  }

  /**
   * Collects arguments in the inherited args bundle; each setter returns the builder so calls can
   * be chained before build.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ReportVehicleDriverBasedActivitySummaryFragment> {

    @Override
    public ReportVehicleDriverBasedActivitySummaryFragment build() {
      ReportVehicleDriverBasedActivitySummaryFragment_ fragment_ = new ReportVehicleDriverBasedActivitySummaryFragment_();
      // The arguments are attached before the fragment is returned, so injectFragmentArguments_
      // finds them in onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ driverIds(long[] driverIds) {
      args.putLongArray(DRIVER_IDS_ARG, driverIds);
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
