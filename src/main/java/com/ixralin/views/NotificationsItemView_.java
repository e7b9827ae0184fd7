/*
 * Binds NotificationsItemView to list_item_notifications_view. Creating an instance registers it
 * with a private notifier. The first onFinishInflate, from build or from the framework, inflates
 * the layout and fires that notifier, which calls onViewChanged to assign the six TextView fields.
 * bind relies on those fields, so it must follow inflation.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsItemView_
    extends NotificationsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first inflation; later onFinishInflate calls go straight to the base method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationsItemView_(Context context) {
        super(context);
        init_();
    }

    public static NotificationsItemView build(Context context) {
        NotificationsItemView_ instance = new NotificationsItemView_(context);
        instance.onFinishInflate();
        // Returned already inflated, so callers can bind it immediately.
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_notifications_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static notifier is swapped and restored around registration, so the listener attaches
     * only to this instance's notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        tvDetails = ((TextView) hasViews.internalFindViewById(R.id.tvDetails));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        tvDriverName = ((TextView) hasViews.internalFindViewById(R.id.tvDriverName));
        tvPlate = ((TextView) hasViews.internalFindViewById(R.id.tvPlate));
        tvData = ((TextView) hasViews.internalFindViewById(R.id.tvData));
        tvLimit = ((TextView) hasViews.internalFindViewById(R.id.tvLimit));
    }

}
