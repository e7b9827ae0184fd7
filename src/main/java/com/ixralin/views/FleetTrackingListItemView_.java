/*
 * Builds FleetTrackingListItemView rows from the list_item_fleet_tracking_view layout, using the
 * AndroidAnnotations notifier to look up the child views. Each of the three constructors calls
 * init_, which registers this view on its own notifier and resolves the white and list-background
 * colours. The build factories then call onFinishInflate. That inflates the layout once and fires
 * the notifier, so onViewChanged assigns every view field. All of this happens before bind reads
 * the fields, so rows should be created through build.
 */
package com.ixralin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FleetTrackingListItemView_
        extends FleetTrackingListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate runs both from build and from the framework
     * after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FleetTrackingListItemView_(Context context) {
        super(context);
        init_();
    }

    public FleetTrackingListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FleetTrackingListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FleetTrackingListItemView build(Context context) {
        FleetTrackingListItemView_ instance = new FleetTrackingListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_fleet_tracking_view, this);
            // Must follow inflate, since onViewChanged finds children by id in the freshly
            // inflated layout.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap routes the static registration into this instance's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colours are read from resources here, at construction, so they are ready before any
        // bind.
        colorWhite = ContextCompat.getColor(getContext(), R.color.white);
        colorLightGrey = ContextCompat.getColor(getContext(), R.color.listviewbackground);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Same as build(Context), but passes attributes through to the constructor, which matters when
     * the row's attributes are set in XML.
     */
    public static FleetTrackingListItemView build(Context context, AttributeSet attrs) {
        FleetTrackingListItemView_ instance = new FleetTrackingListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FleetTrackingListItemView build(Context context, AttributeSet attrs, int defStyle) {
        FleetTrackingListItemView_ instance = new FleetTrackingListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once after inflation; each cast assumes the layout declares that id with the matching
     * widget type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        root = hasViews.internalFindViewById(R.id.root);
        ivState = (ImageView) hasViews.internalFindViewById(R.id.ivState);
        tvPlate = (TextView) hasViews.internalFindViewById(R.id.tvPlate);
        tvDriverName = (TextView) hasViews.internalFindViewById(R.id.tvDriverName);
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        flLabel = (FlowLayout) hasViews.internalFindViewById(R.id.flLabel);
        flDriver = (FlowLayout) hasViews.internalFindViewById(R.id.flDriver);
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        tvSpeed = (TextView) hasViews.internalFindViewById(R.id.tvSpeed);
        tvDailyDistance = (TextView) hasViews.internalFindViewById(R.id.tvDailyDistance);
        tvLastSignalTime = (TextView) hasViews.internalFindViewById(R.id.tvLastSignalTime);
        ivMailNotification = (ImageView) hasViews.internalFindViewById(R.id.ivMailNotification);
        ivViolationsNotification = (ImageView) hasViews.internalFindViewById(R.id.ivViolationsNotification);
        ivGpsNotification = (ImageView) hasViews.internalFindViewById(R.id.ivGpsNotification);
        ivGsmNotification = (ImageView) hasViews.internalFindViewById(R.id.ivGsmNotification);
    }
}
