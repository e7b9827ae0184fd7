/*
 * Builds AddressBookItemView rows by inflating list_item_address_book into the view and looking up
 * tvDriverName through the AndroidAnnotations notifier. The constructor registers this view as a
 * listener on its own notifier. build then calls onFinishInflate, which inflates once and fires
 * the notifier, so onViewChanged assigns the field before bind is called. Creating rows through
 * build rather than the constructor is what makes the field usable.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressBookItemView_
        extends AddressBookItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated at most once, even if the method
     * runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressBookItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Preferred factory: it forces inflation right away, so the returned view is ready for bind.
     */
    public static AddressBookItemView build(Context context) {
        AddressBookItemView_ instance = new AddressBookItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_address_book, this);
            // Runs onViewChanged on the listeners registered in init_, which is this view itself.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped for this instance's one so the static register call lands
        // here. The previous one is then restored so any enclosing registration is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Invoked once after inflation. The cast relies on R.id.tvDriverName being a TextView in the
     * layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDriverName = (TextView) hasViews.internalFindViewById(R.id.tvDriverName);
    }
}
