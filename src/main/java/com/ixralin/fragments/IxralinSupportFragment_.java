/*
 * Builds the support screen on top of IxralinSupportFragment. It inflates fragment_support when
 * the parent returns no view, looks up the spinner, message box, progress bar, send button and
 * phone views, and attaches click handlers for clickSend, clickBack and callClick before running
 * afterViews. onCreate loads the subject strings and registers this fragment with its own
 * OnViewChangedNotifier. onViewCreated fires that notifier, which calls onViewChanged with this
 * fragment as the HasViews source. onDestroyView clears each view reference so none outlives the
 * layout.
 */
package com.ixralin.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IxralinSupportFragment_
    extends IxralinSupportFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered during onCreate are kept here and
     * notified once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Entry point for creating the fragment; the builder attaches its argument bundle in build.
     */
    public static IxralinSupportFragment_.FragmentBuilder_ builder() {
        return new IxralinSupportFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the registration in
        // init_ goes into it; the previous notifier is restored after super.onCreate so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks every view before attaching a listener.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_support, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        spnSubjects = null;
        etMessage = null;
        progressBar = null;
        btnSend = null;
        support_phone_number = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate, when the fragment is attached, so getActivity() is available for
        // resources.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The subject array is loaded on each onCreate, before afterViews hands it to the spinner
        // adapter.
        mSubjects = resources_.getStringArray(R.array.support_subjects);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        spnSubjects = ((Spinner) hasViews.internalFindViewById(R.id.spnSubjects));
        etMessage = ((EditText) hasViews.internalFindViewById(R.id.etMessage));
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        btnSend = hasViews.internalFindViewById(R.id.btnSend);
        support_phone_number = ((TextView) hasViews.internalFindViewById(R.id.support_phone_number));
        // The back button and phone row are needed only for their click handlers, so they stay in
        // locals instead of fields.
        View view_leftButton = hasViews.internalFindViewById(R.id.leftButton);
        View view_support_cont_phone_number = hasViews.internalFindViewById(R.id.support_cont_phone_number);
        // A listener is attached only when its view exists in the layout; a layout lacking an id
        // simply gets no handler.
        if (btnSend!= null) {
            btnSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IxralinSupportFragment_.this.clickSend();
                }

            }
            );
        }
        if (view_leftButton!= null) {
            view_leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IxralinSupportFragment_.this.clickBack();
                }

            }
            );
        }
        if (view_support_cont_phone_number!= null) {
            view_support_cont_phone_number.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IxralinSupportFragment_.this.callClick();
                }

            }
            );
        }
        // afterViews runs last, once all fields are bound, because it uses spnSubjects and
        // mSubjects.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<IxralinSupportFragment_.FragmentBuilder_, IxralinSupportFragment>
    {


        @Override
        public IxralinSupportFragment build() {
            IxralinSupportFragment_ fragment_ = new IxralinSupportFragment_();
            // args is the builder's bundle; setArguments lets the framework recreate the fragment
            // with the same arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
