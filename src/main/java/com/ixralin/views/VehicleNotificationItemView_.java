/*
 * Subclass that wires the views of VehicleNotificationItemView. Construction registers the
 * instance as a listener on its own notifier. The first onFinishInflate inflates the row layout
 * into this view and fires that notifier, which calls onViewChanged to look up and assign the four
 * view fields. Create rows through build(), which runs inflation right away so bind() can be
 * called on the result.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleNotificationItemView_ extends VehicleNotificationItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that repeat calls skip inflating and only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleNotificationItemView_(Context context)
    {
        super(context);
        init_();
    }

    public static VehicleNotificationItemView build(Context context)
    {
        VehicleNotificationItemView_ instance = new VehicleNotificationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_vehicle_notifications, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        OnViewChangedNotifier currentNotifier = onViewChangedNotifier_;
        // This view's notifier is made current just long enough for the listener registration to
        // attach to it. The previous notifier is then restored, so other views being set up keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(currentNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Runs after inflation. Each id must exist in list_item_vehicle_notifications, and three of
     * them are cast to TextView.
     */
    public void onViewChanged(HasViews views)
    {
        root = views.internalFindViewById(R.id.root);
        tvTime = (TextView) views.internalFindViewById(R.id.tvTime);
        tvViolationType = (TextView) views.internalFindViewById(R.id.tvViolationType);
        tvDriverName = (TextView) views.internalFindViewById(R.id.tvDriverName);
    }
}
