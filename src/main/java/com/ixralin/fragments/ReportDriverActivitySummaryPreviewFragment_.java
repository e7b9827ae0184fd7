/*
 * Binds a report item and the views of the driver activity summary preview to fields the parent
 * fragment declares. onCreate makes this instance's notifier current, registers the fragment as
 * its listener and reads the itemInfo parcelable from the arguments, all before the parent's
 * onCreate runs. onCreateView keeps the parent's view or inflates the summary layout.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up every TextView,
 * LinearLayout and the toolbar by id before afterViews runs. onDestroyView drops all of those
 * references, and FragmentBuilder_ packs the item into the arguments bundle that onCreate later
 * reads.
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
import com.ixralin.pojos.ReportDriverActivitySummaryItemInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportDriverActivitySummaryPreviewFragment_
    extends ReportDriverActivitySummaryPreviewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's itemInfo setter and injectFragmentArguments_; if the two
     * disagree, the item is never injected.
     */
    public final static String ITEM_INFO_ARG = "itemInfo";
    /**
     * Root of the fragment's views, searched by internalFindViewById; it is null before
     * onCreateView and again after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; the listener registered in init_ is attached to it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees
        // itemInfo.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view, every lookup yields null, so onViewChanged assigns nulls instead
        // of throwing.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast; a view of the wrong type only fails later, at the caller's cast to
        // TextView, LinearLayout or Toolbar.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; otherwise the layout is inflated with attachToRoot
        // false, because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_report_driver_activity_summary_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent's teardown can still use the views; afterwards every
        // reference is cleared so the fragment does not keep the destroyed hierarchy alive.
        super.onDestroyView();
        contentView_ = null;
        tvDriverName = null;
        tvCode = null;
        tvFleetName = null;
        tvGroupName = null;
        tvPlate = null;
        tvStartDate = null;
        tvStartTime = null;
        tvEndTime = null;
        tvMoveDuration = null;
        tvIdleDuration = null;
        tvWorkDuration = null;
        tvStopDuration = null;
        tvWorkTimeStopTime = null;
        tvPauseDuration = null;
        tvDistance = null;
        toolbar = null;
        llDriverName = null;
        llCode = null;
        llFleetName = null;
        llGroupName = null;
        llPlate = null;
        llStartDate = null;
        llStartTime = null;
        llEndTime = null;
        llMoveDuration = null;
        llIdleDuration = null;
        llWorkDuration = null;
        llStopDuration = null;
        llWorkTimeStopTime = null;
        llPauseDuration = null;
        llDistance = null;
    }

    /**
     * Called only from onCreate, while this instance's notifier is the current one.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and passes this fragment as HasViews, so onViewChanged
        // resolves ids against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Example use: builder().itemInfo(info).build() returns a fragment whose arguments hold info
     * under ITEM_INFO_ARG.
     */
    public static ReportDriverActivitySummaryPreviewFragment_ .FragmentBuilder_ builder() {
        return new ReportDriverActivitySummaryPreviewFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the inflated view, and that null is
        // stored in the field as is.
        tvDriverName = ((TextView) hasViews.internalFindViewById(R.id.tvDriverName));
        tvCode = ((TextView) hasViews.internalFindViewById(R.id.tvCode));
        tvFleetName = ((TextView) hasViews.internalFindViewById(R.id.tvFleetName));
        tvGroupName = ((TextView) hasViews.internalFindViewById(R.id.tvGroupName));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvStartDate = ((TextView) hasViews.internalFindViewById(R.id.tvStartDate));
        tvStartTime = ((TextView) hasViews.internalFindViewById(R.id.tvStartTime));
        tvEndTime = ((TextView) hasViews.internalFindViewById(R.id.tvEndTime));
        tvMoveDuration = ((TextView) hasViews.internalFindViewById(R.id.tvMoveDuration));
        tvIdleDuration = ((TextView) hasViews.internalFindViewById(R.id.tvIdleDuration));
        tvWorkDuration = ((TextView) hasViews.internalFindViewById(R.id.tvWorkDuration));
        tvStopDuration = ((TextView) hasViews.internalFindViewById(R.id.tvStopDuration));
        tvWorkTimeStopTime = ((TextView) hasViews.internalFindViewById(R.id.tvWorkTimeStopTime));
        tvPauseDuration = ((TextView) hasViews.internalFindViewById(R.id.tvPauseDuration));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        llDriverName = ((LinearLayout) hasViews.internalFindViewById(R.id.llDriverName));
        llCode = ((LinearLayout) hasViews.internalFindViewById(R.id.llCode));
        llFleetName = ((LinearLayout) hasViews.internalFindViewById(R.id.llFleetName));
        llGroupName = ((LinearLayout) hasViews.internalFindViewById(R.id.llGroupName));
        llPlate = ((LinearLayout) hasViews.internalFindViewById(R.id.llPlate));
        llStartDate = ((LinearLayout) hasViews.internalFindViewById(R.id.llStartDate));
        llStartTime = ((LinearLayout) hasViews.internalFindViewById(R.id.llStartTime));
        llEndTime = ((LinearLayout) hasViews.internalFindViewById(R.id.llEndTime));
        llMoveDuration = ((LinearLayout) hasViews.internalFindViewById(R.id.llMoveDuration));
        llIdleDuration = ((LinearLayout) hasViews.internalFindViewById(R.id.llIdleDuration));
        llWorkDuration = ((LinearLayout) hasViews.internalFindViewById(R.id.llWorkDuration));
        llStopDuration = ((LinearLayout) hasViews.internalFindViewById(R.id.llStopDuration));
        llWorkTimeStopTime = ((LinearLayout) hasViews.internalFindViewById(R.id.llWorkTimeStopTime));
        llPauseDuration = ((LinearLayout) hasViews.internalFindViewById(R.id.llPauseDuration));
        llDistance = ((LinearLayout) hasViews.internalFindViewById(R.id.llDistance));
        // afterViews is called only after every field has been assigned, so it can use them
        // together.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments bundle or no key, itemInfo keeps its current value, which is null for
        // a new instance.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ITEM_INFO_ARG)) {
                // A different Parcelable type stored under the same key makes this cast throw
                // ClassCastException.
                itemInfo = ((ReportDriverActivitySummaryItemInfo) args_.getParcelable(ITEM_INFO_ARG));
            }
        }
    }

    /**
     * Collects fragment arguments in the args bundle inherited from FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReportDriverActivitySummaryPreviewFragment_ .FragmentBuilder_, ReportDriverActivitySummaryPreviewFragment>
    {


        @Override
        public ReportDriverActivitySummaryPreviewFragment build() {
            // Instantiates this subclass so that the argument and view wiring runs, even though
            // the declared return type is the parent.
            ReportDriverActivitySummaryPreviewFragment_ fragment_ = new ReportDriverActivitySummaryPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportDriverActivitySummaryPreviewFragment_ .FragmentBuilder_ itemInfo(ReportDriverActivitySummaryItemInfo itemInfo) {
            // Writing the same key again replaces the earlier value, so only the last item passed
            // is kept.
            args.putParcelable(ITEM_INFO_ARG, itemInfo);
            return this;
        }

    }

}
