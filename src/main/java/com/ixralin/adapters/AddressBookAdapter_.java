/*
 * Builds an AddressBookAdapter through the static getInstance_ factory, storing the given context;
 * rebind swaps that context and reruns the empty init_.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class AddressBookAdapter_
        extends AddressBookAdapter {

    private Context context_;

    private AddressBookAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AddressBookAdapter_ getInstance_(Context context) {
        return new AddressBookAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
