/*
 * The fragment is its own presenter view, its list listener and its navigation listener.
 * afterViews wires the toolbar and the indexed list, asks the presenter to sync from the server
 * and at once starts loader 0 on the local table, so rows already stored show while the sync runs.
 * onAddressBookLoaded restarts that same loader to pick up what the sync saved. The presenter is
 * attached in onStart and detached in onStop, and mAdapter and the view fields must be set before
 * afterViews runs, which the subclass does.
 */
package com.ixralin.fragments;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ixralin.R;
import com.ixralin.adapters.AddressBookAdapter;
import com.ixralin.data.AppDatabase;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.AddressBookPresenter;
import com.ixralin.presenters.impls.AddressBookPresenterImpl;
import com.ixralin.utils.Prefs;
import com.ixralin.utils.ProgressUtils;
import com.ixralin.views.IndexableListView;

/**
 * The address book: the presenter copies the company's saved places from the server into the
 * AddressBookModel table, and the list shows that table through the content provider, by name. A
 * tap opens the place in the form to edit it, a long tap offers its details or deleting it, and
 * the add button opens the form for a new point. Coming back from the form reloads the list.
 */
public class AddressBookFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AddressBookPresenter.View, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    protected AddressBookAdapter mAdapter;

    IndexableListView lvAddressBook;

    Toolbar toolbar;

    /**
     * Made along with the fragment, so it exists before afterViews calls it; it is given the
     * activity only in onStart.
     */
    private AddressBookPresenter mPresenter = new AddressBookPresenterImpl(this);

    protected void afterViews() {
        // The toolbar becomes the activity's action bar before getSupportActionBar is read back on
        // the next line.
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // The navigation icon shares onClick, which always goes back.
        toolbar.setNavigationOnClickListener(this);

        lvAddressBook.setFastScrollEnabled(true);
        mAdapter.setIndexScroller(lvAddressBook.getScroller());
        lvAddressBook.setAdapter(mAdapter);
        lvAddressBook.setOnItemClickListener(this);
        lvAddressBook.setOnItemLongClickListener(this);

        mPresenter.loadAddressBook();
        // restartLoader drops any earlier loader with id 0 and queries again, so a view rebuilt on
        // return gets a fresh cursor rather than the last one.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    protected void clickAdd() {
        mActivity.changeFragment(AddressBookAddNewFragment_.builder().build(), true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    /**
     * The form gets the row's fields (one without a description it reads from the table by id); a
     * polygon's form hides the address picker.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The columns are read straight away, while the shared cursor still sits on the tapped
        // row.
        Cursor cursor = (Cursor) lvAddressBook.getItemAtPosition(position);
        // getColumnIndex gives -1 for a missing column and getString then throws, so the table
        // must keep the geometry, name and description columns.
        String geometry = cursor.getString(cursor.getColumnIndex("geometry"));
        // The adapter's long item id is narrowed to int. A geometry starting with POLYGON( counts
        // as a polygon; a POINT or a null geometry gives false.
        AddressBookAddNewFragment fragment = AddressBookAddNewFragment_.builder()
                .mId((int) id)
                .mName(cursor.getString(cursor.getColumnIndex("name")))
                .mDescription(cursor.getString(cursor.getColumnIndex("description")))
                .mGeometry(geometry)
                .mIsPolygon(geometry != null && geometry.startsWith("POLYGON("))
                .build();
        mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The array order decides the action: index 0 opens the details, any other index deletes.
        String[] actions = {getString(R.string.detail), getString(R.string.delete)};
        new AlertDialog.Builder(mActivity).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    AddressBookDetailsFragment details = new AddressBookDetailsFragment();
                    Bundle arguments = new Bundle();
                    // Only the id travels to the details screen, as its argument.
                    arguments.putInt(AddressBookDetailsFragment.ADDRESS_ID, (int) id);
                    details.setArguments(arguments);
                    mActivity.changeFragment(details, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
                } else {
                    // The list's item is the adapter's cursor moved to the row. The presenter's delete
                    // has no body (and the API no delete path), so the row stays.
                    mPresenter.deleteAddressBookRecord((Cursor) lvAddressBook.getItemAtPosition(position));
                }
            }
        }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * The id and the bundle are not used; the single loader always queries the whole table except
     * the row whose _id is -1.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The provider takes no sort order, so the ordering rides on the selection; by name as the
        // adapter's sections expect.
        return new CursorLoader(mActivity, AppDatabase.AddressBookModel.CONTENT_URI, null,
                "_id!=-1 ORDER BY name COLLATE NOCASE ASC", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // For a CursorAdapter, changeCursor also closes the cursor it replaces, so the earlier
        // query result is not left open.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter lets go of it first.
        mAdapter.changeCursor(null);
    }

    @Override
    public ContentResolver getContentResolver() {
        return mActivity.getContentResolver();
    }

    @Override
    public int getCompanyId() {
        // Read from Prefs on every call, so the presenter gets the company stored at the moment it
        // asks.
        return Prefs.getCompanyId(mActivity);
    }

    /**
     * The presenter saves the rows without telling the provider's observers, so the list is
     * queried again here.
     */
    @Override
    public void onAddressBookLoaded() {
        // The progress is hidden before the reload; the refreshed cursor then arrives through
        // onLoadFinished.
        showProgress(false);
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onError() {
        showServerError();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            ProgressUtils.showProgressIfNeeded(mActivity);
        } else {
            ProgressUtils.hideProgressIfNeeded();
        }
    }
}
