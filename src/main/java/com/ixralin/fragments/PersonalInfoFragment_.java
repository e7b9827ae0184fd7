/*
 * Subclass of PersonalInfoFragment that binds its views and click handlers and moves the photo
 * steps onto the right threads. onCreate registers it with its own notifier; onViewCreated fires
 * that notifier, and onViewChanged then looks up the views, attaches the gallery, camera and
 * submit handlers and calls afterViews last. extractPhotoPath runs on a background executor and
 * savePhotoPath on the UI thread, so URI resolution stays off the main thread while the upload
 * call starts on it. FragmentBuilder_ creates instances with their arguments.
 */
package com.ixralin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionMenu;
import com.ixralin.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalInfoFragment_
    extends PersonalInfoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView, so the lookups in
        // onViewChanged give null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_personal_info only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_personal_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is gone, so none survives into the next
        // onCreateView.
        contentView_ = null;
        ivAvatar = null;
        etName = null;
        etSurname = null;
        etEmail = null;
        etPhone = null;
        fabMenuChangePhoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loads the shake animation used by the onBad* callbacks.
        mAnimationShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields before afterViews uses them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PersonalInfoFragment_.FragmentBuilder_ builder() {
        return new PersonalInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivAvatar = ((ImageView) hasViews.internalFindViewById(R.id.ivAvatar));
        etName = ((EditText) hasViews.internalFindViewById(R.id.etName));
        etSurname = ((EditText) hasViews.internalFindViewById(R.id.etSurname));
        etEmail = ((EditText) hasViews.internalFindViewById(R.id.etEmail));
        etPhone = ((EditText) hasViews.internalFindViewById(R.id.etPhone));
        fabMenuChangePhoto = ((FloatingActionMenu) hasViews.internalFindViewById(R.id.fabMenuChangePhoto));
        View view_fabGallery = hasViews.internalFindViewById(R.id.fabGallery);
        View view_fabCamera = hasViews.internalFindViewById(R.id.fabCamera);
        View view_btnSubmit = hasViews.internalFindViewById(R.id.btnSubmit);
        // Each listener is attached only if the layout contains that view.
        if (view_fabGallery!= null) {
            view_fabGallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonalInfoFragment_.this.clickGallery();
                }

            }
            );
        }
        if (view_fabCamera!= null) {
            view_fabCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonalInfoFragment_.this.clickCamera();
                }

            }
            );
        }
        if (view_btnSubmit!= null) {
            view_btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonalInfoFragment_.this.clickSubmit();
                }

            }
            );
        }
        // Called last, because afterViews uses fabMenuChangePhoto and starts the load that fills
        // the fields.
        afterViews();
    }

    @Override
    protected void savePhotoPath(final String photoPath, final boolean needCompress) {
        // Posts the superclass call to the UI thread with no delay, which brings the background
        // path extraction back to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PersonalInfoFragment_.super.savePhotoPath(photoPath, needCompress);
            }

        }, 0L);
    }

    @Override
    protected void extractPhotoPath(final Intent data) {
        // Runs the URI-to-path conversion in the background and passes any Throwable to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PersonalInfoFragment_.super.extractPhotoPath(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PersonalInfoFragment_.FragmentBuilder_, PersonalInfoFragment>
    {


        @Override
        public PersonalInfoFragment build() {
            // The builder always returns this subclass so that the binding and threading above
            // apply.
            PersonalInfoFragment_ fragment_ = new PersonalInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
