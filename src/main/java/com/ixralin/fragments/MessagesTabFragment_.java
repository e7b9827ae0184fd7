/*
 * Builds the messages screen on top of MessagesTabFragment. It inflates
 * fragment_sent_inbox_messages when the parent returns no view, binds the toolbar, tabs, pager and
 * search box, and wires the new-message button and the search suggestion clicks before running
 * afterViews. onCreate obtains the autocomplete adapter and registers this fragment with its own
 * notifier. onViewCreated fires that notifier to reach onViewChanged. onDestroyView drops the view
 * references so the next view creation binds fresh ones.
 */
package com.ixralin.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ixralin.R;
import com.ixralin.adapters.AutocompleteMessageAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesTabFragment_
    extends MessagesTabFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listener registered in onCreate and triggers binding
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static MessagesTabFragment_.FragmentBuilder_ builder() {
        return new MessagesTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier during onCreate routes the registration in init_ to it; the
        // previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so lookups before onCreateView or after onDestroyView
        // yield null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The parent's view wins if it returns one; otherwise this layout is inflated without
            // attaching, leaving the container to the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_sent_inbox_messages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        tabs = null;
        pager = null;
        toolbarMessageSearch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is obtained in onCreate, before afterViews sets it on the search box.
        mAutocompleteMessageAdapter = AutocompleteMessageAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // The new-message button is needed only for its click handler, so it stays a local.
        View view_btnNewMessage = hasViews.internalFindViewById(R.id.btnNewMessage);
        toolbarMessageSearch = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.toolbarMessageSearch));
        // The local copy is what receives the item-click listener; the field keeps the same view
        // for afterViews and the search toggles.
        AutoCompleteTextView view_toolbarMessageSearch = toolbarMessageSearch;
        if (view_btnNewMessage!= null) {
            view_btnNewMessage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessagesTabFragment_.this.clickNewMessage();
                }

            }
            );
        }
        // Item clicks are wired only if the search box exists in the layout.
        if (view_toolbarMessageSearch!= null) {
            view_toolbarMessageSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked suggestion is read from the adapter as a Cursor positioned on
                    // the chosen row and passed on for conversion to a MessageModel.
                    MessagesTabFragment_.this.clickItemConversations(((Cursor) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // afterViews runs after all fields and listeners are set, since it uses toolbar, tabs,
        // pager and the search box.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MessagesTabFragment_.FragmentBuilder_, MessagesTabFragment>
    {


        @Override
        public MessagesTabFragment build() {
            MessagesTabFragment_ fragment_ = new MessagesTabFragment_();
            // Arguments from the builder are stored so the framework can recreate the fragment
            // with them.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
