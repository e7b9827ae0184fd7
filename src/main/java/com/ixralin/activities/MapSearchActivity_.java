/*
 * Binds MapSearchActivity to its layout and threads. It finds the views, attaches click,
 * item-click and text-change listeners, and then calls afterViews. onCreate registers this
 * activity on its own notifier while that notifier is current, and the setContentView call after
 * super.onCreate fires it, so onViewChanged runs once the layout is set.
 * populateListWithRecentResult and saveSearchResultsToDb are moved to a background executor and
 * updateList to the UI thread, so database work leaves the main thread while adapter refreshes
 * stay on it.
 */
package com.ixralin.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixralin.R;
import com.ixralin.common.filoturk.CustomTextView;
import com.ixralin.pojos.MapFastSearchResult;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapSearchActivity_ extends MapSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapSearchActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so it must run while
        // onViewChangedNotifier_ is swapped in; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which calls onViewChanged to bind the views
        // and run afterViews before onCreate returns.
        setContentView(R.layout.activity_map_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong type parameter fails only where the returned view
        // is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapSearchActivity_.IntentBuilder_ intent(Context context) {
        return new MapSearchActivity_.IntentBuilder_(context);
    }

    public static MapSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MapSearchActivity_.IntentBuilder_(fragment);
    }

    /**
     * Each field is null if its id is missing from the layout, and every listener below is
     * attached only to a view that was found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        vehiclesearch = (((EditText) hasViews.internalFindViewById(R.id.vehiclesearch)));
        listViewSearch = (((ListView) hasViews.internalFindViewById(R.id.listViewSearch)));
        progressBar = (((ProgressBar) hasViews.internalFindViewById(R.id.progressBar)));
        contRootMapSearch = (((RelativeLayout) hasViews.internalFindViewById(R.id.contRootMapSearch)));
        mapSearchsettings = (((CustomTextView) hasViews.internalFindViewById(R.id.mapSearchsettings)));
        detailedSearch = (((CustomTextView) hasViews.internalFindViewById(R.id.detailedSearch)));
        mapSearchButtons = (((LinearLayout) hasViews.internalFindViewById(R.id.mapSearchButtons)));
        {
            // The menu button has no field of its own; it is looked up only to attach the close
            // handler.
            View view = hasViews.internalFindViewById(R.id.searchMapMenu);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapSearchActivity_.this.onSearchMapMenuClick();
                    }

                }
                );
            }
        }
        {
            if (vehiclesearch != null) {
                vehiclesearch.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapSearchActivity_.this.searchEditClicked();
                    }

                }
                );
            }
        }
        {
            if (mapSearchsettings != null) {
                mapSearchsettings.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapSearchActivity_.this.onSettingsClick();
                    }

                }
                );
            }
        }
        {
            if (detailedSearch != null) {
                detailedSearch.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MapSearchActivity_.this.onDetailedSearchClick();
                    }

                }
                );
            }
        }
        {
            if (listViewSearch != null) {
                listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Casts the adapter's item at the tapped row, so the adapter must hold
                        // MapFastSearchResult items or this throws ClassCastException.
                        Object item_ = parent.getAdapter().getItem(position);
                        MapSearchActivity_.this.searchResultItemClick(((MapFastSearchResult) item_));
                    }

                }
                );
            }
        }
        {
            // Looks up the same view as vehiclesearch a second time. afterTextChanged runs after
            // each edit and passes this view, whose text length decides whether to search or to
            // clear the list.
            TextView view = hasViews.internalFindViewById(R.id.vehiclesearch);
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                        MapSearchActivity_.this.searchQueryTextChanged(view);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                }
                );
            }
        }
        // Called last so that every field above is bound before afterViews uses it.
        afterViews();

    }

    @Override
    void updateList() {
        // Posts the refresh through the UI thread executor with zero delay, so a call from the
        // background task can still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapSearchActivity_.super.updateList();
            }

        }
        , 0L);
    }

    @Override
    void populateListWithRecentResult(final boolean clearResults) {
        // Runs the parent method on a background thread so its database read stays off the main
        // thread; the parent posts its list changes back to the UI thread. Any Throwable is handed
        // to the default uncaught-exception handler rather than being kept inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MapSearchActivity_.super.populateListWithRecentResult(clearResults);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void saveSearchResultsToDb(final ArrayList<MapFastSearchResult> result) {
        // Moves the database write onto a background thread and reports any Throwable to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MapSearchActivity_.super.saveSearchResultsToDb(result);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MapSearchActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MapSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), MapSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go back to the fragment or to the Activity that started the screen; a plain
            // context starts the screen without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
