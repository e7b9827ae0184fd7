/*
 * Generated subclass that supplies what AddressBookAddNewFragment's annotations declare: argument
 * injection, view binding, click wiring and thread switching. In onCreate, init_ registers this
 * fragment on its own notifier and copies the arguments into fields before super.onCreate runs.
 * After onCreateView inflates fragment_address_book_add_new, onViewCreated triggers onViewChanged,
 * which binds the views, attaches the two click listeners and calls afterViews. The
 * loadVehicleFromDb and initViewsForEditMode overrides run the base bodies on a background
 * executor and on the main thread respectively. The builder stores argument values under the same
 * keys the injection reads.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressBookAddNewFragment_ extends AddressBookAddNewFragment implements HasViews, OnViewChangedListener {

    /**
     * These keys match the base class's ARG_ constants; changing only one side would break
     * argument injection.
     */
    public static final String M_NAME_ARG = "arg_name";
    public static final String M_IS_POLYGON_ARG = "arg_is_polygon";
    public static final String M_GEOMETRY_ARG = "arg_geometry";
    public static final String M_ID_ARG = "arg_id";
    public static final String M_DESCRIPTION_ARG = "arg_description";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only while init_ and super.onCreate run, then
        // restores the old one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null when no view exists.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_address_book_add_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every bound view after super so nothing keeps the old hierarchy alive.
        loName = null;
        loDescription = null;
        btnAddress = null;
        btnSubmit = null;
        progressBar = null;
        etName = null;
        etDescription = null;
        tvAddress = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injection runs inside onCreate, before the view is created, so mId, mName and the other
        // fields already hold their argument values when afterViews runs.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddressBookAddNewFragment_.FragmentBuilder_ builder() {
        return new AddressBookAddNewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loName = hasViews.internalFindViewById(R.id.loName);
        loDescription = hasViews.internalFindViewById(R.id.loDescription);
        btnAddress = hasViews.internalFindViewById(R.id.btnAddress);
        btnSubmit = hasViews.internalFindViewById(R.id.btnSubmit);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        etName = hasViews.internalFindViewById(R.id.etName);
        etDescription = hasViews.internalFindViewById(R.id.etDescription);
        tvAddress = hasViews.internalFindViewById(R.id.tvAddress);

        // The null checks let binding succeed even when the layout lacks these views.
        if (btnAddress != null) {
            btnAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressBookAddNewFragment_.this.clickAddress();
                }
            });
        }

        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressBookAddNewFragment_.this.clickSubmit();
                }
            });
        }

        // afterViews runs last, after every view and listener is in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite fields, so missing arguments keep the defaults: mId
        // 0, null strings and mIsPolygon false. Example: a builder given only mId(5) leaves name
        // and description null, so afterViews loads row 5.
        if (args_ != null) {
            if (args_.containsKey(M_ID_ARG)) {
                mId = args_.getInt(M_ID_ARG);
            }
            if (args_.containsKey(M_NAME_ARG)) {
                mName = args_.getString(M_NAME_ARG);
            }
            if (args_.containsKey(M_DESCRIPTION_ARG)) {
                mDescription = args_.getString(M_DESCRIPTION_ARG);
            }
            if (args_.containsKey(M_GEOMETRY_ARG)) {
                mGeometry = args_.getString(M_GEOMETRY_ARG);
            }
            if (args_.containsKey(M_IS_POLYGON_ARG)) {
                mIsPolygon = args_.getBoolean(M_IS_POLYGON_ARG);
            }
        }
    }

    @Override
    void initViewsForEditMode() {
        // Passes the base body to the main thread with no delay, so it runs there even when called
        // from the background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddressBookAddNewFragment_.super.initViewsForEditMode();
            }
        }, 0L);
    }

    @Override
    void loadVehicleFromDb() {
        // Runs the base body on the background executor; any Throwable goes to the default
        // uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddressBookAddNewFragment_.super.loadVehicleFromDb();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AddressBookAddNewFragment_.FragmentBuilder_, AddressBookAddNewFragment> {
        @Override
        public AddressBookAddNewFragment build() {
            // Builds the generated subclass, because that is the class that binds views and reads
            // the arguments.
            AddressBookAddNewFragment_ fragment_ = new AddressBookAddNewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores its value under the key injectFragmentArguments_ reads and returns
         * the builder for chaining.
         */
        public AddressBookAddNewFragment_.FragmentBuilder_ mId(int mId) {
            args.putInt(M_ID_ARG, mId);
            return this;
        }

        public AddressBookAddNewFragment_.FragmentBuilder_ mName(String mName) {
            args.putString(M_NAME_ARG, mName);
            return this;
        }

        public AddressBookAddNewFragment_.FragmentBuilder_ mDescription(String mDescription) {
            args.putString(M_DESCRIPTION_ARG, mDescription);
            return this;
        }

        public AddressBookAddNewFragment_.FragmentBuilder_ mGeometry(String mGeometry) {
            args.putString(M_GEOMETRY_ARG, mGeometry);
            return this;
        }

        public AddressBookAddNewFragment_.FragmentBuilder_ mIsPolygon(boolean mIsPolygon) {
            args.putBoolean(M_IS_POLYGON_ARG, mIsPolygon);
            return this;
        }
    }
}
