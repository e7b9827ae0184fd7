/*
 * List row for message autocompletion, showing a receiver and a message body. Its view fields are
 * filled by AutocompleteMessageItemView_.
 */
package com.ixralin.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.data.MessageModel;

public class AutocompleteMessageItemView extends LinearLayout {

    View root;

    TextView tvName;

    TextView tvMessage;

    public AutocompleteMessageItemView(Context context) {
        super(context);
    }

    /**
     * Copies receiver into tvName and messageBody into tvMessage. The views must already have been
     * looked up by the subclass.
     */
    public void bind(boolean isFirst, MessageModel empty) {

        tvName.setText(empty.receiver);
        tvMessage.setText(empty.messageBody);
    }
}
