/*
 * Builds AutocompleteMessageItemView rows from the autocomplete_item_message layout and wires
 * root, tvName and tvMessage via the AndroidAnnotations notifier. The constructor registers this
 * view on its private notifier. build triggers onFinishInflate, which inflates the layout and
 * notifies, so onViewChanged sets the fields before bind runs.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutocompleteMessageItemView_
        extends AutocompleteMessageItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is invoked again, for example
     * once by build and later by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AutocompleteMessageItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this instead of the bare constructor so the returned view already has its children
     * inflated and fields assigned.
     */
    public static AutocompleteMessageItemView build(Context context) {
        AutocompleteMessageItemView_ instance = new AutocompleteMessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.autocomplete_item_message, this);
            // Notification has to follow inflate, because onViewChanged looks the child views up
            // by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this view's notifier as the global one so registerOnViewChangedListener
     * targets it, then puts the earlier notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // root is kept as a plain View, so no cast is needed; the other two casts assume TextViews
        // in the layout.
        root = hasViews.internalFindViewById(R.id.root);
        tvName = (TextView) hasViews.internalFindViewById(R.id.tvName);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
    }
}
