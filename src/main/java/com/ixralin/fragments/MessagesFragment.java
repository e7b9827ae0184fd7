/*
 * Lists messages and acts as the view side of MessagesPresenter. It hands the presenter the ids,
 * the first id and the typed text, and receives results through its callbacks. afterViews sets up
 * the toolbar, adapter and empty view, and loads messages only when exactly one id was passed. The
 * presenter is started in onStart and stopped in onStop. When there are several ids, a successful
 * send appends a locally built outgoing message instead of reloading.
 */
package com.ixralin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixralin.R;
import com.ixralin.adapters.MessagesAdapter;
import com.ixralin.pojos.DailyMessage;
import com.ixralin.presenters.MessagesPresenter;
import com.ixralin.presenters.impls.MessagesPresenterImpl;
import com.ixralin.utils.ProgressUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MessagesFragment
    extends BaseFragment
    implements View.OnClickListener, MessagesPresenter.View
{

    /**
     * A single static formatter with the pattern day.month.year plus 24-hour time. It is used only
     * to stamp messages appended in onMessageSentSuccess.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    // views
    ListView lvMessages;
    TextView emptyView;
    EditText etMessageText;
    long[] argIds;
    String[] argNames;
    Toolbar toolbar;
    TextView toolbarTitle;
    // others
    protected MessagesAdapter mAdapter;
    private MessagesPresenter mPresenter = new MessagesPresenterImpl(this);

    protected void afterViews() {
        setupToolbar(toolbar);
        lvMessages.setAdapter(mAdapter);
        lvMessages.setEmptyView(emptyView);
        // With several ids nothing is loaded, and the list shows only messages appended after
        // sending.
        if (argIds.length == 1)
            mPresenter.loadMessages();
    }

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StringBuilder titleBuilder = new StringBuilder();
        // Every name is followed by ", ", and the last two characters are cut off. For example,
        // {"A","B"} builds "A, B, ", which has length 6, and substring(0, 4) gives "A, B". An
        // empty array leaves the title as "".
        for (String name : argNames) {
            titleBuilder.append(name).append(", ");
        }
        String title = "";
        if (titleBuilder.length() > 2)
            title = titleBuilder.substring(0, titleBuilder.length() - 2);
        // The action bar's own title is hidden, so toolbarTitle is the only place the joined names
        // appear.
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // A click on the navigation icon reaches onClick, which goes back through the activity.
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    public long[] getIds() {
        return argIds;
    }

    @Override
    public long getInterlocutorId() {
        // argIds must hold at least one element.
        return argIds[0];
    }

    @Override
    public String getMessageText() {
        return etMessageText.getText().toString();
    }

    @Override
    public void onMessagesLoaded(List<DailyMessage> messages) {
        // The list the presenter passes in is reversed in place before it goes to the adapter. The
        // last row is then selected so the list opens at its end; for an empty list the position
        // is -1.
        Collections.reverse(messages);
        mAdapter.setItems(messages);
        lvMessages.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onMessagesLoadingFailed() {
        showServerError();
    }

    @Override
    public void showProgress(boolean show) {
        if (show)
            ProgressUtils.showProgressIfNeeded(getActivity());
        else ProgressUtils.hideProgressIfNeeded();
    }

    @Override
    public void onMessageSentSuccess() {
        // The text is read for the local message before the field is cleared below, so clearing
        // must stay last.
        if (argIds.length == 1)
            mPresenter.loadMessages();
        else {
            DailyMessage message = new DailyMessage();
            // "O" is the direction value this fragment sets on outgoing messages it builds
            // locally.
            message.setDirection("O");
            message.setMessageBody(getMessageText());
            message.setMessageDate(dateFormat.format(Calendar.getInstance().getTime()));
            mAdapter.addItem(message);
        }
        etMessageText.setText("");
    }

    @Override
    public void onMessageSentFailure() {
        showServerError();
    }

    protected void clickSendMessage() {
        mPresenter.sendMessage();
    }
}
