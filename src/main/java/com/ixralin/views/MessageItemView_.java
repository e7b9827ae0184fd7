/*
 * Inflates item_view_chat_message for MessageItemView and wires its fields. The constructor
 * resolves margin from resources and registers the view with its own notifier. onFinishInflate,
 * called by build or by the framework, inflates the layout once and triggers onViewChanged to look
 * up the child views. bind should run only after that.
 */
package com.ixralin.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageItemView_
    extends MessageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate, so a second call skips inflation and runs only the base
     * implementation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageItemView_(Context context) {
        super(context);
        init_();
    }

    public static MessageItemView build(Context context) {
        MessageItemView_ instance = new MessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_view_chat_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read in the constructor, so margin is already set before any inflation or bind.
        margin = resources_.getDimensionPixelSize(R.dimen.message_margin);
        // Restoring the previous notifier keeps this registration from carrying over to views
        // created later.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * findViewById returns null for an id absent from the layout, so such a field stays null until
     * bind touches it.
     */
    public void onViewChanged(HasViews hasViews) {
        root = ((View) hasViews.internalFindViewById(R.id.root));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tvStatus));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
    }

}
