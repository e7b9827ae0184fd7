/*
 * Adds view binding and argument injection to ReportVehicleFuelLoadDetailPreviewFragment, using
 * the AndroidAnnotations notifier and builder types. onCreate copies the itemInfo parcelable from
 * the arguments and registers this fragment on its own notifier. onCreateView supplies the root
 * view, and onViewCreated then fires onViewChanged, which looks up every row LinearLayout, value
 * TextView and the toolbar by id before calling afterViews. onDestroyView clears those references,
 * so they are usable only between onViewChanged and onDestroyView.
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
import com.ixralin.pojos.ReportFuelLoadDetailItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ReportVehicleFuelLoadDetailPreviewFragment that binds the views of
 * fragment_vehicle_fuel_load_detail_preview and injects the itemInfo argument. Create it
 * through builder() so the argument Bundle is set.
 */
public final class ReportVehicleFuelLoadDetailPreviewFragment_
		extends ReportVehicleFuelLoadDetailPreviewFragment
	implements HasViews, OnViewChangedListener
{

	/**
	 * Bundle key for the detail item; the builder's itemInfo method writes the same literal, so if
	 * the two ever differ, injection finds no value and itemInfo stays unset.
	 */
	public final static String ITEM_INFO_ARG = "itemInfo";

	/**
	 * Root view from onCreateView; it is null before that call and after onDestroyView, so
	 * internalFindViewById returns null during those periods.
	 */
	private View contentView_;

	/**
	 * Per-instance notifier; onCreate makes it the current one so the registration in init_ lands
	 * here, and onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * This fragment's notifier is the static current one only while init_ and super.onCreate run,
	 * and the previous one is restored afterwards, so registrations made elsewhere do not go to
	 * this fragment.
	 */
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Arguments are injected before super.onCreate runs, so itemInfo is already set when the
		// parent's onCreate and, later, afterViews run.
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
		// A view returned by the parent takes precedence; the preview layout is inflated only when
		// the parent returns null, and attachToRoot is false because the fragment manager adds the
		// view to container itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_vehicle_fuel_load_detail_preview, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Every bound view field is cleared, so the fragment, which can outlive its view, holds no
		// reference to the destroyed hierarchy; the next onViewChanged binds them again.
		super.onDestroyView();
		contentView_ = null;
		tvDate = null;
		tvFleet = null;
		tvGroup = null;
		tvPlate = null;
		tvVehicleLabel = null;
		tvDriver = null;
		tvStation = null;
		tvReceiptNo = null;
		tvFuelCompany = null;
		tvGPSKm = null;
		tvUnitPrice = null;
		tvAmount = null;
		tvReceiptAmount = null;
		tvHundredKmLiter = null;
		tvPrevInvoiceDate = null;
		tvTimeDiff = null;
		tvTotalKm = null;
		tvBrand = null;
		tvFuelLiter = null;
		tvCity = null;
		tvTerm = null;
		tvRecordType = null;
		toolbar = null;
		llDate = null;
		llFleet = null;
		llGroup = null;
		llPlate = null;
		llVehicleLabel = null;
		llDriver = null;
		llStation = null;
		llReceiptNo = null;
		llFuelCompany = null;
		llTotalGpsKm = null;
		llUnitPrice = null;
		llAmount = null;
		llReceiptAmount = null;
		llHundredKmLiter = null;
		llPrevInvoiceDate = null;
		llTimeDiff = null;
		llTotalKm = null;
		llBrand = null;
		llFuelLiter = null;
		llCity = null;
		llTerm = null;
		llRecordType = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after the view exists, so onViewChanged can find views through contentView_;
		// it is the step that leads to afterViews.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ReportVehicleFuelLoadDetailPreviewFragment_ .FragmentBuilder_ builder() {
		return new ReportVehicleFuelLoadDetailPreviewFragment_ .FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null when the id is absent from the inflated layout, and each cast
		// assumes the layout's widget type matches the field.
		tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
		tvFleet = ((TextView) hasViews.internalFindViewById(R.id.tvFleet));
		tvGroup = ((TextView) hasViews.internalFindViewById(R.id.tvGroup));
		tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
		tvVehicleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvVehicleLabel));
		tvDriver = ((TextView) hasViews.internalFindViewById(R.id.tvDriver));
		tvStation = ((TextView) hasViews.internalFindViewById(R.id.tvStation));
		tvReceiptNo = ((TextView) hasViews.internalFindViewById(R.id.tvReceiptNo));
		tvFuelCompany = ((TextView) hasViews.internalFindViewById(R.id.tvFuelCompany));
		tvGPSKm = ((TextView) hasViews.internalFindViewById(R.id.tvGPSKm));
		tvUnitPrice = ((TextView) hasViews.internalFindViewById(R.id.tvUnitPrice));
		tvAmount = ((TextView) hasViews.internalFindViewById(R.id.tvAmount));
		tvReceiptAmount = ((TextView) hasViews.internalFindViewById(R.id.tvReceiptAmount));
		tvHundredKmLiter = ((TextView) hasViews.internalFindViewById(R.id.tvHundredKmLiter));
		tvPrevInvoiceDate = ((TextView) hasViews.internalFindViewById(R.id.tvPrevInvoiceDate));
		tvTimeDiff = ((TextView) hasViews.internalFindViewById(R.id.tvTimeDiff));
		tvTotalKm = ((TextView) hasViews.internalFindViewById(R.id.tvTotalKm));
		tvBrand = ((TextView) hasViews.internalFindViewById(R.id.tvBrand));
		tvFuelLiter = ((TextView) hasViews.internalFindViewById(R.id.tvFuelLiter));
		tvCity = ((TextView) hasViews.internalFindViewById(R.id.tvCity));
		tvTerm = ((TextView) hasViews.internalFindViewById(R.id.tvTerm));
		tvRecordType = ((TextView) hasViews.internalFindViewById(R.id.tvRecordType));
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		llDate = ((LinearLayout) hasViews.internalFindViewById(R.id.llDate));
		llFleet = ((LinearLayout) hasViews.internalFindViewById(R.id.llFleet));
		llGroup = ((LinearLayout) hasViews.internalFindViewById(R.id.llGroup));
		llPlate = ((LinearLayout) hasViews.internalFindViewById(R.id.llPlate));
		llVehicleLabel = ((LinearLayout) hasViews.internalFindViewById(R.id.llVehicleLabel));
		llDriver = ((LinearLayout) hasViews.internalFindViewById(R.id.llDriver));
		llStation = ((LinearLayout) hasViews.internalFindViewById(R.id.llStation));
		llReceiptNo = ((LinearLayout) hasViews.internalFindViewById(R.id.llReceiptNo));
		llFuelCompany = ((LinearLayout) hasViews.internalFindViewById(R.id.llFuelCompany));
		llTotalGpsKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalGpsKm));
		llUnitPrice = ((LinearLayout) hasViews.internalFindViewById(R.id.llUnitPrice));
		llAmount = ((LinearLayout) hasViews.internalFindViewById(R.id.llAmount));
		llReceiptAmount = ((LinearLayout) hasViews.internalFindViewById(R.id.llReceiptAmount));
		llHundredKmLiter = ((LinearLayout) hasViews.internalFindViewById(R.id.llHundredKmLiter));
		llPrevInvoiceDate = ((LinearLayout) hasViews.internalFindViewById(R.id.llPrevInvoiceDate));
		llTimeDiff = ((LinearLayout) hasViews.internalFindViewById(R.id.llTimeDiff));
		llTotalKm = ((LinearLayout) hasViews.internalFindViewById(R.id.llTotalKm));
		llBrand = ((LinearLayout) hasViews.internalFindViewById(R.id.llBrand));
		llFuelLiter = ((LinearLayout) hasViews.internalFindViewById(R.id.llFuelLiter));
		llCity = ((LinearLayout) hasViews.internalFindViewById(R.id.llCity));
		llTerm = ((LinearLayout) hasViews.internalFindViewById(R.id.llTerm));
		llRecordType = ((LinearLayout) hasViews.internalFindViewById(R.id.llRecordType));
		// Called last, after every field above is assigned.
		afterViews();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		// A missing Bundle or a missing key leaves itemInfo unchanged rather than clearing it.
		if (args_!= null) {
			if (args_.containsKey(ITEM_INFO_ARG)) {
				itemInfo = ((ReportFuelLoadDetailItemInfo) args_.getParcelable(ITEM_INFO_ARG));
			}
		}
	}

	/**
	 * Collects arguments in the inherited args Bundle and attaches them to a new instance in
	 * build.
	 */
	public static class FragmentBuilder_
		extends FragmentBuilder<ReportVehicleFuelLoadDetailPreviewFragment_ .FragmentBuilder_, ReportVehicleFuelLoadDetailPreviewFragment>
	{


		@Override
		public ReportVehicleFuelLoadDetailPreviewFragment build() {
			// build instantiates this subclass, not the parent, so binding and injection take
			// effect even though the declared return type is the parent.
			ReportVehicleFuelLoadDetailPreviewFragment_ fragment_ = new ReportVehicleFuelLoadDetailPreviewFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Stores the item as a parcelable under the key that injectFragmentArguments_ reads and
		 * returns the builder for chaining, as in builder().itemInfo(info).build().
		 */
		public ReportVehicleFuelLoadDetailPreviewFragment_ .FragmentBuilder_ itemInfo(ReportFuelLoadDetailItemInfo itemInfo) {
			args.putParcelable("itemInfo", itemInfo);
			return this;
		}

	}

}
