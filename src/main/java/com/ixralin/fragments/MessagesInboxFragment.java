/*
 * Shows inbox messages in a pull-to-refresh list. A CursorLoader reads rows with type 0 from the
 * message content URI, newest first, and feeds each cursor to a shared box adapter. Separately,
 * the presenter fetches messages and reports back through onLoadFinished or onError, which stop
 * the refresh spinner. The view fields must be assigned before afterViews runs, and the subclass
 * in MessagesInboxFragment_ does this. Tapping a row rebuilds a MessageModel from that cursor row
 * and opens a conversation for its muId and receiver.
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
import com.ixralin.presenters.MessagesInboxPresenter;
import com.ixralin.presenters.impls.MessagesInboxPresenterImpl;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MessagesInboxFragment extends BaseFragment implements MessagesInboxPresenter.View, LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refresher;

    ListView lvConversations;

    MessagesBoxAdapter mAdapter;

    /**
     * Created at field initialisation with this fragment as its View, so the presenter exists
     * before any lifecycle callback reaches it.
     */
    private MessagesInboxPresenter mPresenter = new MessagesInboxPresenterImpl(this);

    /**
     * Needs refresher, lvConversations and mAdapter already bound. It puts the adapter in inbox
     * mode before attaching it, starts a presenter fetch, and restarts loader 0 so local rows show
     * while the fetch runs. restartLoader discards any earlier loader with id 0, so a new view
     * always gets a fresh query.
     */
    protected void afterViews() {
        refresher.setOnRefreshListener(this);

        mAdapter.setIsInBox(true);
        lvConversations.setAdapter(mAdapter);

        mPresenter.loadInboxMessages();

        getLoaderManager().restartLoader(0, null, this);
    }

    protected void clickItemConversations(Cursor cursor) {
        // loadFromCursor maps the row at the cursor's current position, and the click handler
        // passes a cursor already moved to the tapped row.
        MessageModel model = (MessageModel) FlowManager.getModelAdapter(MessageModel.class).loadFromCursor(cursor);
        // Opens a one-participant conversation: the id and name arrays each hold one element taken
        // from the same message.
        MessagesFragment fragment = MessagesFragment_.builder()
                .argIds(new long[]{model.muId})
                .argNames(new String[]{model.receiver})
                .build();
        mActivity.changeFragment(fragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the presenter is active only while the fragment is started.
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
        String sortOrder = "type=0 ORDER BY messageDate DESC";
        // The args bundle is ignored. Every load runs "type=0 ORDER BY messageDate DESC", so the
        // newest inbox message is at the top.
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
        // Drops the adapter's cursor so the list holds no reference once the loader lets go of its
        // data.
        mAdapter.changeCursor(null);
    }

    @Override
    public ContentResolver getContentResolver() {
        // The presenter reaches the content provider through this View method rather than holding
        // the activity itself.
        return mActivity.getContentResolver();
    }

    @Override
    public void onLoadFinished() {
        refresher.setRefreshing(false);
    }

    @Override
    public void onError() {
        // The spinner is stopped before the error is shown, so a failed fetch does not leave it
        // running.
        refresher.setRefreshing(false);
        showServerError();
    }

    @Override
    public void onRefresh() {
        // A swipe starts the same fetch as afterViews; the refreshed list then comes from the
        // loader.
        mPresenter.loadInboxMessages();
    }
}
