/*
 * Lets the user search contacts and multi-select them, then opens one conversation with all of
 * them. A CursorLoader reads the contact content URI, sorted by name case-insensitively. When the
 * toolbar search has text, the rows are also filtered by a LIKE on name, and each text change
 * restarts loader 0 with the query in a Bundle. The presenter loads contacts separately and
 * reports failures through onError. The add button's handler, clickRight, collects the checked ids
 * and names from the list and passes both arrays to the messages screen.
 */
package com.ixralin.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ixralin.R;
import com.ixralin.adapters.MessagesSelectContactsAdapter;
import com.ixralin.data.AppDatabase;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.MessagesSelectContactsPresenter;
import com.ixralin.presenters.impls.MessagesSelectContactsPresenterImpl;
import com.ixralin.views.IndexableListView;

public class MessagesSelectContactsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, MessagesSelectContactsPresenter.View, View.OnClickListener {
    protected MessagesSelectContactsAdapter mAdapter;

    IndexableListView lvAddressBook;

    TextView emptyView;

    Toolbar toolbar;

    /**
     * Created with this fragment as its View, so it exists before onStart calls it.
     */
    private MessagesSelectContactsPresenter mPresenter = new MessagesSelectContactsPresenterImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the search item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.address_book, menu);
        // Relies on the address_book menu containing R.id.search.
        setupSearchView(menu.findItem(R.id.search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem searchItem) {
        // Uses the support action bar's themed context, so the action bar must already be set when
        // the menu is built.
        SearchView searchView = new SearchView(mActivity.getSupportActionBar().getThemedContext());

        // The search view collapses into the item until tapped, and shows in the bar only when
        // there is room.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing further, because the list is already filtered as the
                // user types.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query leaves the bundle null, so onCreateLoader falls back to all rows;
                // for example, clearing "an" restores the full list.
                Bundle queryBundle = null;
                if (!TextUtils.isEmpty(query)) {
                    queryBundle = new Bundle();
                    queryBundle.putString("query", query);
                }
                getLoaderManager().restartLoader(0, queryBundle, MessagesSelectContactsFragment.this);
                return true;
            }
        });

        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(-1);
    }

    /**
     * The adapter gets the list's scroller before it is attached, then loader 0 is restarted with
     * no query so the full list loads first.
     */
    protected void afterViews() {
        setupToolbar(toolbar);

        mPresenter.loadContacts();

        lvAddressBook.setFastScrollEnabled(true);
        mAdapter.setIndexScroller(lvAddressBook.getScroller());
        lvAddressBook.setAdapter(mAdapter);

        getLoaderManager().restartLoader(0, null, this);
    }

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // Navigation clicks are routed to onClick, which is this fragment's only registered click
        // source.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click received here acts as back navigation.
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

    protected void clickRight() {
        // getCheckedItemIds returns an empty array when nothing is checked, which triggers the
        // toast branch.
        long[] checkedContactsIds = lvAddressBook.getCheckedItemIds();
        if (checkedContactsIds.length == 0) {
            showToast(getString(R.string.select_one_vehicle));
        } else {
            MessagesFragment fragment = MessagesFragment_.builder()
                    .argIds(checkedContactsIds)
                    .argNames(getCheckedContactsNames())
                    .build();
            mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
        }
    }

    private String[] getCheckedContactsNames() {
        // The array is sized by the checked count, and positions are scanned in list order. For
        // example, with rows 1 and 4 checked out of 6, names becomes {name of row 1, name of row
        // 4}.
        String[] names = new String[lvAddressBook.getCheckedItemCount()];
        SparseBooleanArray checkedItemPositions = lvAddressBook.getCheckedItemPositions();
        int n = 0;
        for (int i = 0; i < lvAddressBook.getCount(); i++) {
            // SparseBooleanArray.get returns false for positions it has no entry for, so unchecked
            // rows are skipped.
            if (checkedItemPositions.get(i)) {
                Cursor c = (Cursor) lvAddressBook.getItemAtPosition(i);
                names[n++] = c.getString(c.getColumnIndex("name"));
            }
        }
        return names;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String query = null;
        if (bundle != null) {
            query = bundle.getString("query");
        }

        // Selection carries the ordering as well; the sort order argument stays null
        String sortOrder;
        if (query != null) {
            // sqlEscapeString quotes the text and doubles any single quote. The query "o'b"
            // becomes "name LIKE '%o''b%' ", which matches names containing o'b anywhere.
            sortOrder = "name LIKE " + DatabaseUtils.sqlEscapeString("%" + query + "%") + " ";
        } else {
            // Keeps the selection a real condition so the ORDER BY clause can be appended to it;
            // it matches every row whose _id is not -1.
            sortOrder = "_id!=-1 ";
        }

        // With query "an" the full string is "name LIKE '%an%' ORDER BY name COLLATE NOCASE ASC",
        // so "anna" and "Andy" sort together regardless of case.
        sortOrder += "ORDER BY name COLLATE NOCASE ASC";

        return new CursorLoader(
                mActivity,
                AppDatabase.MessagesContactModel.CONTENT_URI,
                null,
                sortOrder,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader resets, so the list stops using the old
        // data.
        mAdapter.changeCursor(null);
    }

    @Override
    public ContentResolver getContentResolver() {
        // The presenter reaches the content provider through this View method.
        return mActivity.getContentResolver();
    }

    @Override
    public void onError() {
        // Failures from the presenter only show the shared server error; the list keeps whatever
        // the loader last delivered.
        showServerError();
    }
}
