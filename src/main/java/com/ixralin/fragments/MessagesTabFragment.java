/*
 * Hosts a two-tab pager of received and sent message lists under a toolbar with an autocomplete
 * search box. afterViews, called once the views are bound, installs the toolbar, enables the
 * options menu, builds the pager and attaches the autocomplete adapter. The menu's search item
 * reveals the search box. Picking a suggestion turns its cursor row into a MessageModel and opens
 * that conversation, while the new-message button opens contact selection. The toolbar back arrow
 * and the home item both finish the whole activity with a slide-out animation.
 */
package com.ixralin.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ixralin.R;
import com.ixralin.adapters.AutocompleteMessageAdapter;
import com.ixralin.data.MessageModel;
import com.ixralin.enums.AnimationDirection;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MessagesTabFragment extends BaseFragment implements View.OnClickListener {
    Toolbar toolbar;
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    AutoCompleteTextView toolbarMessageSearch;
    AutocompleteMessageAdapter mAutocompleteMessageAdapter;
    /**
     * Kept from onCreateOptionsMenu so the search toggles can show or hide it; null until the menu
     * has been created.
     */
    private MenuItem searchItem;

    protected void afterViews() {
        setupToolbar(toolbar);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
        // for this fragment.
        setHasOptionsMenu(true);
        setupViewPager();
        toolbarMessageSearch.setAdapter(mAutocompleteMessageAdapter);
    }

    private void setupViewPager() {
        // The child fragment manager is used because the pages are nested in this fragment;
        // FragmentPagerAdapter calls getItem only when a page isn't already held.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            private final static int POS_INBOX = 0;
            private final static int POS_SENT = 1;

            private final static int COUNT = 2;

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case POS_INBOX:
                        return MessagesInboxFragment_.builder().build();
                    case POS_SENT:
                        return MessagesSentFragment_.builder().build();
                    default:
                        // Only positions 0 and 1 are requested, since getCount returns 2.
                        return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case POS_INBOX:
                        return getResources().getString(R.string.received);
                    case POS_SENT:
                        return getResources().getString(R.string.sent);
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return COUNT;
            }
        });


        // 4 dp converted to pixels for the current density, e.g. 8 px at density 2.0, so the gap
        // between pages looks the same on each screen.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The tab strip takes its titles and count from the pager, so the adapter must be set
        // first.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(Color.parseColor("#5FAE3A"));
        tabs.setIndicatorHeight(12);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineColor(Color.parseColor("#5FAE3A"));
        tabs.setUnderlineHeight(3);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.messages_activity, menu);

        // findItem returns null if the menu resource lacks the search id, which would make the
        // next line throw.
        searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // home is the up button enabled in setupToolbar; it closes the activity instead of
            // popping a fragment.
            case android.R.id.home:
                closeMessages();
                return true;
            case R.id.search:
                showSearchView();
                return true;
        }

        // Items not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    private void showSearchView() {
        // The menu search icon is hidden while the text box is visible, so the two never show at
        // the same time.
        searchItem.setVisible(false);
        toolbarMessageSearch.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    private void hideSearchView() {
        searchItem.setVisible(true);
        hideKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void setupToolbar(Toolbar toolbar) {
        mActivity.setTitle(R.string.mesajlar);

        mActivity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null right after setSupportActionBar with a toolbar.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow);

        // The navigation arrow and the home menu item both lead to closeMessages.
        toolbar.setNavigationOnClickListener(view -> closeMessages());
    }

    protected void clickNewMessage() {
        // A fresh contact-selection fragment is built on each tap.
        mActivity.changeFragment(MessagesSelectContactsFragment_.builder().build(), true, true, AnimationDirection
                .FROM_RIGHT_TO_LEFT);
    }

    protected void clickItemConversations(Cursor cursor) {
        // DBFlow's model adapter maps the row's columns onto a MessageModel, so the cursor must
        // carry MessageModel's columns.
        MessageModel conversation = FlowManager.getModelAdapter(MessageModel.class).loadFromCursor(cursor);

        // The conversation opens with one-element arrays holding the chosen row's muId and
        // receiver.
        MessagesFragment messagesFragment = MessagesFragment_.builder()
                .argIds(new long[]{conversation.muId})
                .argNames(new String[]{conversation.receiver})
                .build();

        mActivity.changeFragment(messagesFragment, true, true, AnimationDirection.FROM_RIGHT_TO_LEFT);
    }

    private void closeMessages() {
        mActivity.finish();
        // Zero for the enter animation and out_to_right for the exit, applied right after finish,
        // so the closing screen slides out to the right.
        mActivity.overridePendingTransition(0, R.anim.out_to_right);
    }
}
