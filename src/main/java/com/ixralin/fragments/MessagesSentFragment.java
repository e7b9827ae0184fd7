/*
 * Shows sent messages in a pull-to-refresh list. A CursorLoader reads type-1 rows from the message
 * content URI, newest first, into the shared box adapter, which is set to non-inbox mode. A
 * presenter fetch runs at start and on every swipe, and its onLoadFinished callback stops the
 * spinner. The view fields must be bound before afterViews, and tapping a row opens a conversation
 * for that message's muId and receiver.
 */
package com.ixralin.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralin.adapters.MessagesBoxAdapter;
import com.ixralin.data.AppDatabase;
import com.ixralin.data.MessageModel;
import com.ixralin.enums.AnimationDirection;
import com.ixralin.presenters.MessagesSentPresenter;
import com.ixralin.presenters.impls.MessagesSentPresenterImpl;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MessagesSentFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, MessagesSentPresenter.View, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refresher;

    ListView lvConversations;

    MessagesBoxAdapter mAdapter;

    /**
     * Created with this fragment as its View, before any lifecycle callback uses it.
     */
    private MessagesSentPresenter mPresenter = new MessagesSentPresenterImpl(this);

    /**
     * Needs refresher, lvConversations and mAdapter bound. The adapter gets false for inbox mode
     * before being attached, then a fetch starts and loader 0 restarts with a fresh query.
     */
    protected void afterViews() {
        refresher.setOnRefreshListener(this);

        mAdapter.setIsInBox(false);
        lvConversations.setAdapter(mAdapter);

        mPresenter.loadSentMessages();

        getLoaderManager().restartLoader(0, null, this);
    }

    protected void clickItemConversations(Cursor cursor) {
        // Maps the row at the cursor's current position, which the click handler has already moved
        // to the tapped item.
        MessageModel model = (MessageModel) FlowManager.getModelAdapter(MessageModel.class).loadFromCursor(cursor);
        MessagesFragment fragment = MessagesFragment_.builder()
                .argIds(new long[]{model.muId})
                .argNames(new String[]{model.receiver})
                .build();
        mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the presenter is active only while started.
        mPresenter.onStart(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selection carries the ordering as well; the sort order argument stays null
        String sortOrder = "type=1";
        // The appended clause gives "type=1 ORDER BY messageDate DESC", so the newest sent message
        // appears first.
        sortOrder += " ORDER BY messageDate DESC";
        return new CursorLoader(
                mActivity,
                AppDatabase.MessageModel.CONTENT_URI,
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
        // Drops the adapter's cursor when the loader resets.
        mAdapter.changeCursor(null);
    }

    @Override
    public ContentResolver getContentResolver() {
        // The presenter uses this to reach the content provider.
        return mActivity.getContentResolver();
    }

    @Override
    public void onLoadFinished() {
        refresher.setRefreshing(false);
    }

    @Override
    public void onError() {
        // Shows the shared server error; this method does not touch the refresher.
        showServerError();
    }

    @Override
    public void onRefresh() {
        // A swipe repeats the fetch that afterViews starts.
        mPresenter.loadSentMessages();
    }
}
