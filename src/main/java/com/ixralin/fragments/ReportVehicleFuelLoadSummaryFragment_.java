/*
 * Binds the summary fragment's views, arguments and list click handling on top of
 * ReportVehicleFuelLoadSummaryFragment. onCreate copies vehicleIds, startDate and endDate from the
 * arguments into the parent's fields and registers for view changes. onCreateView supplies the
 * summary layout, and onViewCreated leads to onViewChanged, which finds the header views and the
 * list, attaches the item click handler and then runs afterViews. The argument fields are
 * therefore set before afterViews starts the report request.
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
import com.ixralin.pojos.ReportFuelLoadSummaryItem;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportVehicleFuelLoadSummaryFragment_
		extends ReportVehicleFuelLoadSummaryFragment
	implements HasViews, OnViewChangedListener
{

	/**
	 * Keys read by injectFragmentArguments_; the builder methods write the same literals, so
	 * changing only one side leaves the matching field at its default.
	 */
	public final static String VEHICLE_IDS_ARG = "vehicleIds";
	public final static String START_DATE_ARG = "startDate";
	public final static String END_DATE_ARG = "endDate";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public void onCreate(Bundle savedInstanceState) {
		// init_ registers this fragment on its own notifier, which is the current one only between
		// these two replaceNotifier calls.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The summary layout is inflated only when the parent returns no view.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_vehicle_fuel_load_summary, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Only view references are cleared; vehicleIds, the dates and the loaded data stay, so a
		// recreated view can redraw without fetching again.
		super.onDestroyView();
		contentView_ = null;
		toolbar = null;
		lvSummary = null;
		tvStartDate = null;
		tvEndDate = null;
		tvFleet = null;
		tvGroup = null;
		tvPlate = null;
		tvVehicleLabel = null;
		tvBrand = null;
		tvModel = null;
		tvReportDate = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_ builder() {
		return new ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		lvSummary = ((ListView) hasViews.internalFindViewById(R.id.lvSummary));
		tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
		tvEndDate = ((TextView) hasViews.internalFindViewById(R.id.tvEndDate));
		tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
		tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
		tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
		tvVehicleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleLabel));
		tvBrand = ((TextView) hasViews.internalFindViewById(R.id.tvBrand));
		tvModel = ((TextView) hasViews.internalFindViewById(R.id.tvModel));
		tvReportDate = ((TextView) hasViews.internalFindViewById(R.id.tvReportDate));
		// internalFindViewById gives null when the list id is absent, and then no click handler is
		// set.
		if (lvSummary!= null) {
			lvSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// The item comes from whatever adapter the list holds at tap time, so setting
					// the adapter later in afterViews still works; the cast requires that adapter
					// to return ReportFuelLoadSummaryItem.
					ReportVehicleFuelLoadSummaryFragment_.this.clickItem(((ReportFuelLoadSummaryItem) adapterView.getAdapter().getItem(position)));
				}
			}
			);
		}
		// Runs after the listener is attached, so afterViews sees every view field and the click
		// path already in place.
		afterViews();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_!= null) {
			// Each key is checked separately; for example, a Bundle holding only vehicleIds leaves
			// startDate and endDate at 0.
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

	public static class FragmentBuilder_
		extends FragmentBuilder<ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_, ReportVehicleFuelLoadSummaryFragment>
	{


		@Override
		public ReportVehicleFuelLoadSummaryFragment build() {
			ReportVehicleFuelLoadSummaryFragment_ fragment_ = new ReportVehicleFuelLoadSummaryFragment_();
			// Arguments are attached to a new instance before it is returned, and that instance is
			// this subclass despite the parent return type.
			fragment_.setArguments(args);
			return fragment_;
		}

		public ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_ vehicleIds(long[] vehicleIds) {
			args.putLongArray("vehicleIds", vehicleIds);
			return this;
		}

		public ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_ startDate(long startDate) {
			args.putLong("startDate", startDate);
			return this;
		}

		public ReportVehicleFuelLoadSummaryFragment_ .FragmentBuilder_ endDate(long endDate) {
			args.putLong("endDate", endDate);
			return this;
		}

	}

}
