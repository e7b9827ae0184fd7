/*
 * Concrete inbox fragment that binds views in the AndroidAnnotations style. onCreate registers
 * this object with its own notifier and creates the adapter. onCreateView inflates
 * fragment_conversations when the parent returns no view. onViewCreated then fires the notifier,
 * and onViewChanged looks up the refresher and list, wires row clicks and calls afterViews.
 * onDestroyView clears the view references, and FragmentBuilder_ creates instances with arguments
 * attached.
 */
package com.ixralin.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralin.R;
import com.ixralin.adapters.MessagesBoxAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesInboxFragment_ extends MessagesInboxFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. The static register call in init_ only reaches it while it is the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it, then
        // restores the previous one so other objects built afterwards are unaffected. init_ runs
        // before super.onCreate, so mAdapter already exists during the parent's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before a view exists or after it is destroyed, so lookups made in
        // onViewChanged then yield null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from the parent wins; otherwise the layout is inflated without attaching it to
        // the container, as onCreateView requires.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is destroyed avoids holding old views; onViewChanged binds
        // them again for the next view.
        contentView_ = null;
        refresher = null;
        lvConversations = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAdapter = MessagesBoxAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the parent's onViewCreated, so binding and afterViews see a finished base
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresher = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresher);
        lvConversations = (ListView) hasViews.internalFindViewById(R.id.lvConversations);
        // The click listener is attached only when the layout contains the list.
        if (lvConversations != null) {
            lvConversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the position is cast to a Cursor, which the parent then
                    // reads as a MessageModel row.
                    MessagesInboxFragment_.this.clickItemConversations(((Cursor) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Runs on every new view, after the fields above are assigned, so each recreated view gets
        // its listener, adapter and loader again.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessagesInboxFragment> {

        @Override
        public MessagesInboxFragment build() {
            // Returns this subclass so the view binding above happens, carrying the arguments
            // collected by the builder.
            MessagesInboxFragment_ fragment_ = new MessagesInboxFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
