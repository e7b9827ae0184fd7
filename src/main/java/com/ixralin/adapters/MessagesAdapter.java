/*
 * Shows an in-memory list of daily messages, reusing a recycled MessageItemView when one is passed
 * in and building a new one otherwise. setItems replaces the list and addItem appends to it, each
 * followed by notifyDataSetChanged.
 */
package com.ixralin.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixralin.pojos.DailyMessage;
import com.ixralin.views.MessageItemView;
import com.ixralin.views.MessageItemView_;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {
    private List<DailyMessage> mItems = new ArrayList<>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DailyMessage getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each message's own id rather than its position.
        return getItem(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemView view = convertView == null ? MessageItemView_.build(parent.getContext()) : (MessageItemView) convertView;
        DailyMessage message = getItem(position);

        view.bind(message);

        return view;
    }

    public void setItems(List<DailyMessage> items) {
        // The list is kept by reference, so later addItem calls append to the caller's list, and a
        // fixed-size or unmodifiable list makes addItem throw.
        mItems = items;

        notifyDataSetChanged();
    }

    public void addItem(DailyMessage message) {
        mItems.add(message);

        notifyDataSetChanged();
    }
}
