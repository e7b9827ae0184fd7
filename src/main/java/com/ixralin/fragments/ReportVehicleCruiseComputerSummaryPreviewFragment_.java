/*
 * Adds the fragment lifecycle wiring that the annotated parent relies on. onCreate installs a
 * per-instance notifier, registers this fragment as its listener and copies the "itemInfo"
 * parcelable out of the arguments. onCreateView keeps the root view so that internalFindViewById
 * can search it. onViewCreated fires the notifier, which calls onViewChanged; that method binds
 * every view field by id and then calls afterViews. onDestroyView drops the root and every view
 * reference. FragmentBuilder_ puts itemInfo into the arguments and returns an instance of this
 * subclass, so these hooks run.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleCruiseComputerSummaryItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleCruiseComputerSummaryPreviewFragment_
  extends ReportVehicleCruiseComputerSummaryPreviewFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * The Bundle key shared by the builder, which writes it, and injectFragmentArguments_, which
   * reads it.
   */
  public final static String ITEM_INFO_ARG = "itemInfo";
  /**
   * Holds the root view from onCreateView until onDestroyView. While it is null, view lookups
   * return null.
   */
  private View contentView_;
  /**
   * One notifier per instance, so notifications reach only this fragment's listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current one and returns the old one. The
    // registration done inside init_ therefore lands on onViewChangedNotifier_. The old notifier
    // is put back afterwards so later registrations elsewhere are not redirected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so itemInfo is already filled in when the parent's onCreate
    // executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent gets the first chance to supply a view. Only a null result falls through to
    // inflating the annotated layout.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      contentView_ = inflater.inflate(R.layout.fragment_report_vehicle_cruise_computer_summary_info, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // After the parent's teardown, every view reference is cleared. A fragment kept on the back
    // stack then does not hold the old view tree; the fields stay null until the next
    // onViewChanged.
    super.onDestroyView();
    contentView_ = null;
    tvFleet = null;
    tvGroup = null;
    tvPlate = null;
    tvVehicleLabel = null;
    tvDate = null;
    tvStartKm = null;
    tvEndKm = null;
    tvDistanceCoveredKm = null;
    tvGpsStartKm = null;
    tvGpsEndKm = null;
    tvGpsKm = null;
    tvTotalWorkTimeHour = null;
    tvTotalEngineWorkTimeHour = null;
    tvTotalFuelUsed = null;
    tvAvgFuelUsed = null;
    tvAvgGpsFuelUsed = null;
    tvTotalIdleTimeHour = null;
    toolbar = null;
    llFleet = null;
    llGroup = null;
    llPlate = null;
    llVehicleLabel = null;
    llDate = null;
    llStartKm = null;
    llEndKm = null;
    llDistanceCoveredKm = null;
    llGpsStartKm = null;
    llGpsEndKm = null;
    llGpsKm = null;
    llTotalWorkTimeHour = null;
    llTotalEngineWorkTimeHour = null;
    llTotalFuelUsed = null;
    llAvgFuelUsed = null;
    llAvgGpsFuelUsed = null;
    llTotalIdleTimeHour = null;
  }

  /**
   * Both steps run inside onCreate while this instance's notifier is current: first the listener
   * registration, then argument injection.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged on the registered listener, which is this fragment, after the parent's
    // onViewCreated has run.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment with its arguments, e.g.
   * builder().itemInfo(info).build().
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
    tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
    tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
    tvVehicleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleLabel));
    tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
    tvStartKm = ((TextView) hasViews.internalFindViewById(R.id.tvStartKm));
    tvEndKm = ((TextView) hasViews.internalFindViewById(R.id.tvEndKm));
    tvDistanceCoveredKm = ((TextView) hasViews.internalFindViewById(R.id.tvDistanceCoveredKm));
    tvGpsStartKm = ((TextView) hasViews.internalFindViewById(R.id.tvGpsStartKm));
    tvGpsEndKm = ((TextView) hasViews.internalFindViewById(R.id.tvGpsEndKm));
    tvGpsKm = ((TextView) hasViews.internalFindViewById(R.id.tvGpsKm));
    tvTotalWorkTimeHour = ((TextView) hasViews.internalFindViewById(R.id.tvTotalWorkTimeHour));
    tvTotalEngineWorkTimeHour = ((TextView) hasViews.internalFindViewById(R.id.tvTotalEngineWorkTimeHour));
    tvTotalFuelUsed = ((TextView) hasViews.internalFindViewById(R.id.tvTotalFuelUsed));
    tvAvgFuelUsed = ((TextView) hasViews.internalFindViewById(R.id.tvAvgFuelUsed));
    tvAvgGpsFuelUsed = ((TextView) hasViews.internalFindViewById(R.id.tvAvgGpsFuelUsed));
    tvTotalIdleTimeHour = ((TextView) hasViews.internalFindViewById(R.id.tvTotalIdleTimeHour));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    llFleet = ((LinearLayout) hasViews.internalFindViewById(R.id.llFleet));
    llGroup = ((LinearLayout) hasViews.internalFindViewById(R.id.llGroup));
    llPlate = ((LinearLayout) hasViews.internalFindViewById(R.id.llPlate));
    llVehicleLabel = ((LinearLayout) hasViews.internalFindViewById(R.id.llVehicleLabel));
    llDate = ((LinearLayout) hasViews.internalFindViewById(R.id.llDate));
    llStartKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llStartKm));
    llEndKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llEndKm));
    llDistanceCoveredKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llDistanceCoveredKm));
    llGpsStartKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llGpsStartKm));
    llGpsEndKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llGpsEndKm));
    llGpsKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llGpsKm));
    llTotalWorkTimeHour = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalWorkTimeHour));
    llTotalEngineWorkTimeHour = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalEngineWorkTimeHour));
    llTotalFuelUsed = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalFuelUsed));
    llAvgFuelUsed = ((LinearLayout) hasViews.internalFindViewById(R.id.llAvgFuelUsed));
    llAvgGpsFuelUsed = ((LinearLayout) hasViews.internalFindViewById(R.id.llAvgGpsFuelUsed));
    llTotalIdleTimeHour = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalIdleTimeHour));
    afterViews();
  }

  /**
   * If there are no arguments or the key is absent, itemInfo keeps its current value; on a fresh
   * instance that is null.
   */
  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(ITEM_INFO_ARG)) {
        itemInfo = ((ReportVehicleCruiseComputerSummaryItemInfo) args_.getParcelable(ITEM_INFO_ARG));
      }
    }
  }

  /**
   * Collects arguments in the inherited args Bundle and hands them to a new fragment.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ReportVehicleCruiseComputerSummaryPreviewFragment>
  {


    @Override
    public ReportVehicleCruiseComputerSummaryPreviewFragment build() {
      // Builds the subclass rather than the parent, so the lifecycle overrides above take effect.
      ReportVehicleCruiseComputerSummaryPreviewFragment_ fragment_ = new ReportVehicleCruiseComputerSummaryPreviewFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * Stores the item as a parcelable under ITEM_INFO_ARG and returns the builder so calls can be
     * chained.
     */
    public FragmentBuilder_ itemInfo(ReportVehicleCruiseComputerSummaryItemInfo itemInfo) {
      args.putParcelable(ITEM_INFO_ARG, itemInfo);
      return this;
    }

  }

}
