/*
 * Inflates list_item_select_company_view into SelectCompanyItemView and fills tvCompanyName. build
 * constructs the view and forces onFinishInflate. That call inflates the layout only the first
 * time and fires this instance's notifier, so onViewChanged can look the field up by id.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCompanyItemView_
    extends SelectCompanyItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from adding a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectCompanyItemView_(Context context) {
        super(context);
        init_();
    }

    public static SelectCompanyItemView build(Context context) {
        SelectCompanyItemView_ instance = new SelectCompanyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_select_company_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous static notifier is restored after registering, so later views register with
     * their own notifier.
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
        tvCompanyName = ((TextView) hasViews.internalFindViewById(R.id.tvCompanyName));
    }

}
