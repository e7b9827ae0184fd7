/*
 * Inflates list_item_vehicle_dynamic_sensors for VehicleDynamicSensorItemView and injects its four
 * view fields. Construction registers the view with a private notifier. The first onFinishInflate
 * inflates the layout and notifies, which runs onViewChanged to find root, tvName, tvValue and
 * tvUnit by id. Calling bind before that step leaves the fields null.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleDynamicSensorItemView_
    extends VehicleDynamicSensorItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flipped once, so the layout is inflated a single time even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleDynamicSensorItemView_(Context context) {
        super(context);
        init_();
    }

    public static VehicleDynamicSensorItemView build(Context context) {
        VehicleDynamicSensorItemView_ instance = new VehicleDynamicSensorItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_vehicle_dynamic_sensors, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when no child has the id; the cast to T is unchecked.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        root = ((View) hasViews.internalFindViewById(R.id.root));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        tvUnit = ((TextView) hasViews.internalFindViewById(R.id.tvUnit));
    }

}
