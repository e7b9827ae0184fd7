/*
 * List row that shows an address book entry's name in one text view. The view is inflated and
 * tvDriverName is assigned by AddressBookItemView_.
 */
package com.ixralin.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.data.AddressBookModel;

public class AddressBookItemView extends LinearLayout {

    TextView tvDriverName;

    public AddressBookItemView(Context context) {
        super(context);
    }

    /**
     * Precondition: tvDriverName must already be set, which AddressBookItemView_ does in
     * onViewChanged after inflating the layout.
     */
    public void bind(AddressBookModel name) {
        tvDriverName.setText(name.name);
    }
}
