/*
 * Builds an AutocompleteMessageAdapter through the static getInstance_ factory, storing the given
 * context; rebind replaces that context and reruns init_, whose body is empty.
 */
package com.ixralin.adapters;

import android.content.Context;

public final class AutocompleteMessageAdapter_
        extends AutocompleteMessageAdapter {

    private Context context_;

    private AutocompleteMessageAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AutocompleteMessageAdapter_ getInstance_(Context context) {
        return new AutocompleteMessageAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
