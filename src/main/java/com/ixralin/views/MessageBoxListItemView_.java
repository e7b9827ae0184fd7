/*
 * Wires MessageBoxListItemView to its layout. build creates an instance and runs onFinishInflate,
 * which inflates item_view_message and fires this instance's notifier. The notifier then calls
 * onViewChanged, which fills the annotated fields. bind on the parent class works only after that
 * step.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageBoxListItemView_
    extends MessageBoxListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated once whether that call comes
     * from build or from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageBoxListItemView_(Context context) {
        super(context);
        init_();
    }

    public static MessageBoxListItemView build(Context context) {
        MessageBoxListItemView_ instance = new MessageBoxListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_view_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier just long enough to register the view as its listener,
     * then restores the previous one so other views' notifiers are left as they were.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked, so a child of the wrong type fails at the cast in onViewChanged.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        root = ((View) hasViews.internalFindViewById(R.id.root));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        tvState = ((TextView) hasViews.internalFindViewById(R.id.tvState));
    }

}
