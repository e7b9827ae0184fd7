/*
 * Shows violation types in a RecyclerView list that can be searched and checked. afterViews sets
 * up the list and asks the presenter for data. The presenter answers through
 * onViolationTypeListReady, which creates the adapter, or through onViolationTypeListError. A
 * checked row goes from the adapter through onItemChecked to the presenter, which answers through
 * onUpdateViolationTypeList or onMaxCheckedCountExceeded. The text typed into the menu search view
 * filters the adapter.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.adapters.ViolationTypesAdapter;
import com.ixralin.pojos.ViolationType;
import com.ixralin.presenters.ViolationTypesContract;
import com.ixralin.presenters.impls.ViolationTypesPresenterImpl;

import java.util.ArrayList;

public class ViolationTypesFragment extends BaseFragment implements SearchView.OnQueryTextListener,
        ViolationTypesContract.View, ViolationTypesContract.RecyclerViewAdapterParent {
    private static final String TAG = "ViolationTypesFragment";

    /**
     * Not assigned in this class; it must be set before afterViews runs, or the layout manager
     * call throws.
     */
    RecyclerView violationTypesRecyclerView;

    private ViolationTypesContract.Presenter mPresenter;
    private ViolationTypesAdapter mViolationTypesAdapter;

    /**
     * Created on the thread that builds the fragment and exposed through getHandler.
     */
    private android.os.Handler mHandler = new android.os.Handler();

    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the search item never
        // appears.
        setHasOptionsMenu(true);
    }

    protected void afterViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        violationTypesRecyclerView.setLayoutManager(mLayoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default.
        violationTypesRecyclerView.addItemDecoration( new DividerItemDecoration(violationTypesRecyclerView.getContext(), mLayoutManager.getOrientation()));

        // Create the presenter
        mPresenter = new ViolationTypesPresenterImpl(this, mActivity);
        // A new presenter is made on each afterViews, so a recreated view issues a fresh request;
        // the result comes back through onViolationTypeListReady or onViolationTypeListError.
        mPresenter.requestViolationTypeList();
    }

    @Override
    public void onResume() {
        super.onResume();

        mActivity.setTitle(R.string.title_violation_types);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view of action_search in R.menu.filter is cast to the AndroidX SearchView; a
        // menu without that item or view would throw here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);  }

    @Override
    public void onViolationTypeListReady() {
        ArrayList<ViolationType> violationTypeList = mPresenter.getViolationTypeList();
        // Each ready callback replaces any earlier adapter, so the current filter text is not
        // applied to the new list.
        mViolationTypesAdapter = new ViolationTypesAdapter(violationTypeList, this);
        violationTypesRecyclerView.setAdapter(mViolationTypesAdapter);
    }

    @Override
    public void onViolationTypeListError() {
        // No adapter is set on error, so the list stays empty and search text is ignored.
        Log.d(TAG, "Violation Type List cannot be received");
        crashlytics.log("Violation Type List cannot be received");
    }

    @Override
    public void onUpdateViolationTypeList(int position, boolean isChecked) {
        // Needs the adapter from onViolationTypeListReady; before that, this call and the one in
        // onMaxCheckedCountExceeded hit a null adapter.
        mViolationTypesAdapter.updateSingleViolationType(position, isChecked);
    }

    @Override
    public void onMaxCheckedCountExceeded() {
        // Rebinding every row makes the check boxes show the adapter's data again after a rejected
        // check.
        mViolationTypesAdapter.notifyDataSetChanged();
        showToast(getString(R.string.max_no_violation_types_selected));
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onItemChecked(int position, boolean isSelected) {
        // The adapter's long item id is narrowed to int before it is passed along with the
        // position.
        int violationTypeId = (int)mViolationTypesAdapter.getItemId(position);
        mPresenter.updateViolationTypeList(position, violationTypeId, isSelected);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text typed before the list has loaded is not filtered.
        if (mViolationTypesAdapter != null) {
            mViolationTypesAdapter.getFilter().filter(newText);
        }

        // Reports the change as handled even when no adapter exists yet.
        return true;
    }
}
