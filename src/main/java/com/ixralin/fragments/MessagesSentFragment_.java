/*
 * Concrete sent-messages fragment that binds views in the AndroidAnnotations style. onCreate
 * registers this object with its own notifier and creates the box adapter. onCreateView inflates
 * fragment_conversations when the parent returns no view, the same layout the inbox uses.
 * onViewCreated fires the notifier, and onViewChanged binds the list and refresher, wires row
 * clicks to clickItemConversations, and calls afterViews. FragmentBuilder_ creates instances with
 * arguments attached.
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

public final class MessagesSentFragment_ extends MessagesSentFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that receives this fragment's registration during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier makes init_'s registration target this instance, and
        // restoring it afterwards keeps other objects unaffected. The adapter is created before
        // the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no content view is held, so lookups before creation or after
        // destruction return null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A parent view takes priority; otherwise the layout is inflated without attaching to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references after destruction; they are bound again on the next
        // onViewChanged.
        contentView_ = null;
        lvConversations = null;
        refresher = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter lives across view recreation because it is created in onCreate, not per
        // view.
        mAdapter = MessagesBoxAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated so binding sees a complete view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvConversations = (ListView) hasViews.internalFindViewById(R.id.lvConversations);
        refresher = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresher);
        // The row click listener is attached only when the list exists in the layout.
        if (lvConversations != null) {
            lvConversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the tapped position is cast to a Cursor and passed up
                    // for conversion into a MessageModel.
                    MessagesSentFragment_.this.clickItemConversations(((Cursor) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Called last, once both fields are assigned, because afterViews uses them directly.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessagesSentFragment> {

        @Override
        public MessagesSentFragment build() {
            // Returns this subclass so view binding runs, carrying the builder's arguments.
            MessagesSentFragment_ fragment_ = new MessagesSentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
