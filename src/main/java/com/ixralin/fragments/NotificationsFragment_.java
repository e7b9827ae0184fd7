/*
 * Extends NotificationsFragment to fill its annotated fields and click handlers. onCreate
 * registers this instance on a private OnViewChangedNotifier and creates the adapter bean. Once
 * the view is created, onViewChanged looks up every view field, binds the four interval buttons to
 * clickInterval and finally calls afterViews. onDestroyView drops the content view and each view
 * field, and the nested builder is how callers create instances with arguments.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.ixralin.R;
import com.ixralin.adapters.NotificationsAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsFragment_ extends NotificationsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ runs, so the registration in init_
        // lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so lookups yield
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept if it returns one; otherwise fragment_notifications is
        // inflated unattached, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_notifications, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the detached view hierarchy be freed while the fragment instance
        // lives on, for example on the back stack; later code must expect null.
        contentView_ = null;
        refresher = null;
        lvNotifications = null;
        emptyView = null;
        filter1 = null;
        filter2 = null;
        filter3 = null;
        fabMenuNotifications = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created before super.onCreate, so mAdapter is ready when afterViews hands
        // it to the list.
        mAdapter = NotificationsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so the fields are looked up again whenever the view is
        // recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresher = hasViews.internalFindViewById(R.id.refresher);
        lvNotifications = hasViews.internalFindViewById(R.id.lvNotifications);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        filter1 = hasViews.internalFindViewById(R.id.filter1);
        filter2 = hasViews.internalFindViewById(R.id.filter2);
        filter3 = hasViews.internalFindViewById(R.id.filter3);
        fabMenuNotifications = hasViews.internalFindViewById(R.id.fabMenuNotifications);
        View view_btnNotificationsSettings = hasViews.internalFindViewById(R.id.btnNotificationsSettings);
        View view_btnNotificationsOneDay = hasViews.internalFindViewById(R.id.btnNotificationsOneDay);
        View view_btnNotificationsThreeDays = hasViews.internalFindViewById(R.id.btnNotificationsThreeDays);
        View view_btnNotificationsSevenDays = hasViews.internalFindViewById(R.id.btnNotificationsSevenDays);
        // Each listener is bound only if the layout contains that id; all four route to
        // clickInterval, which branches on the view id.
        if (view_btnNotificationsSettings!= null) {
            view_btnNotificationsSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsFragment_.this.clickInterval(view);
                }

            }
            );
        }
        if (view_btnNotificationsOneDay!= null) {
            view_btnNotificationsOneDay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsFragment_.this.clickInterval(view);
                }

            }
            );
        }
        if (view_btnNotificationsThreeDays!= null) {
            view_btnNotificationsThreeDays.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsFragment_.this.clickInterval(view);
                }

            }
            );
        }
        if (view_btnNotificationsSevenDays!= null) {
            view_btnNotificationsSevenDays.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsFragment_.this.clickInterval(view);
                }

            }
            );
        }
        // afterViews runs last because it uses refresher, lvNotifications and emptyView, which
        // must already be assigned.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NotificationsFragment>
    {


        @Override
        public NotificationsFragment build() {
            NotificationsFragment_ fragment_ = new NotificationsFragment_();
            // Arguments collected by the builder become the fragment's arguments before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
