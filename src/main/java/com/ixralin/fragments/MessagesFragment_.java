/*
 * Fills argIds and argNames of MessagesFragment from the fragment arguments, creates its adapter,
 * binds its views and routes the send button. onCreate installs this instance's notifier while
 * init_ registers the fragment, injects the arguments and obtains the adapter, all before
 * super.onCreate. onCreateView inflates fragment_messages unless the superclass returns a view.
 * onViewCreated triggers onViewChanged, which binds five view fields, wires btnSendMessage to
 * clickSendMessage and then calls afterViews. FragmentBuilder_ writes both arrays under the same
 * keys that injectFragmentArguments_ reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.adapters.MessagesAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesFragment_
    extends MessagesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectFragmentArguments_, so both sides
     * must use the same value.
     */
    public static final String ARG_IDS_ARG = "argIds";
    public static final String ARG_NAMES_ARG = "argNames";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the registration in init_ attaches to it. Restoring
        // the previous notifier afterward leaves later registrations unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the superclass returns null. The fragment manager
            // attaches the view, so attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_messages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared. argIds, argNames and mAdapter stay set, so a recreated
        // view reuses them.
        contentView_ = null;
        lvMessages = null;
        emptyView = null;
        etMessageText = null;
        toolbar = null;
        toolbarTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected in onCreate, ahead of afterViews, which reads argIds.length and
        // iterates argNames.
        injectFragmentArguments_();
        // The adapter is obtained for the host activity here, so it exists before afterViews sets
        // it on lvMessages.
        mAdapter = MessagesAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessagesFragment_ .FragmentBuilder_ builder() {
        return new MessagesFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvMessages = ((ListView) hasViews.internalFindViewById(R.id.lvMessages));
        emptyView = ((TextView) hasViews.internalFindViewById(R.id.emptyView));
        etMessageText = ((EditText) hasViews.internalFindViewById(R.id.etMessageText));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        // The send button is not kept in a field. It gets a listener only if the layout contains
        // it.
        View view_btnSendMessage = hasViews.internalFindViewById(R.id.btnSendMessage);
        if (view_btnSendMessage!= null) {
            view_btnSendMessage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickSendMessage();
                }

            }
            );
        }
        // afterViews is called after all five fields are bound, because it uses toolbar,
        // lvMessages and emptyView directly.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // If the bundle or a key is absent, the matching field keeps its current value, which is
        // null on a fresh instance.
        Bundle args = this.getArguments();
        if (args!= null) {
            if (args.containsKey(ARG_IDS_ARG)) {
                argIds = args.getLongArray(ARG_IDS_ARG);
            }
            if (args.containsKey(ARG_NAMES_ARG)) {
                argNames = args.getStringArray(ARG_NAMES_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MessagesFragment_ .FragmentBuilder_, MessagesFragment>
    {


        @Override
        public MessagesFragment build() {
            MessagesFragment_ fragment_ = new MessagesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores its array in the shared bundle and returns the builder, so calls can
         * be chained before build.
         */
        public MessagesFragment_ .FragmentBuilder_ argIds(long[] argIds) {
            args.putLongArray(ARG_IDS_ARG, argIds);
            return this;
        }

        public MessagesFragment_ .FragmentBuilder_ argNames(String[] argNames) {
            args.putStringArray(ARG_NAMES_ARG, argNames);
            return this;
        }

    }

}
